// Stand-in for UCrop UCropImageEngine: how the crop screen would load images. The system crop screen
// used here loads its own image, so the engine is only kept (see sc.b_2).
package sc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface d_2 {
  void loadImage(Context context, String url, ImageView imageView);

  void loadImage(Context context, Uri url, int maxWidth, int maxHeight, a_2 call);

  /** OnCallbackListener: the loaded bitmap, or null. */
  interface a_2 {
    void a(Bitmap bitmap);
  }
}
