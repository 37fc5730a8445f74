// Stand-in for PictureSelector v3 CompressFileEngine: the app compresses the picked files and answers
// call.a(source, compressedPath) per file.
package ma;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public interface a_2 {
  void onStartCompress(Context context, ArrayList<Uri> source, pa.d_2 call);
}
