// Stand-in for Toasty (es.dmoral.toasty): b(...) makes a plain android.widget.Toast with the text
// and duration; the styled background and icon are left out.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {

    private Toasty() {
    }

    /** One of Toasty's four-argument styled toasts (text, duration, with icon); the caller shows it. */
    public static Toast b(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
