package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.threelibrary.util.TrStatic;

/** Fills the views of an ad's layout: id(...) picks a view under the root, then text(...) or image(...) fills it. */
public class AdViewHolder {
    private final View root;
    private View current;

    public AdViewHolder(View root) {
        this.root = root;
    }

    public AdViewHolder id(int id) {
        current = root.findViewById(id);
        return this;
    }

    public AdViewHolder text(CharSequence text) {
        ((TextView) current).setText(text);
        return this;
    }

    /** Loads the picture at url into the chosen ImageView (the cache flags are the image loader's own). */
    public AdViewHolder image(String url, boolean memCache, boolean fileCache) {
        TrStatic.loadImageDefaultBg((ImageView) current, url);
        return this;
    }
}
