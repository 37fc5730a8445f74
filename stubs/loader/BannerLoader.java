// Stand-in for Banner's ImageLoader under its renamed form: loadInto(Context, Object, View) = displayImage.
package loader;

import android.content.Context;
import android.view.View;

import ad.a_2;

public abstract class BannerLoader extends a_2 {
    public abstract void loadInto(Context context, Object path, View view);

    @Override
    public void o(Context context, Object path, View view) {
        loadInto(context, path, view);
    }
}
