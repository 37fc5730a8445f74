// Stand-in for Banner's ImageLoader under its obfuscated name: o(Context, Object, View) = displayImage.
package ad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public abstract class a_2 extends ImageLoader {
    public abstract void o(Context context, Object path, View view);

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        o(context, path, imageView);
    }
}
