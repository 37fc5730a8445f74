// Stand-in for XPopupUtils (obfuscated name fb.i_2): screen measurements.
package fb;

import android.content.Context;

public class i_2 {
    /** Height of the screen in pixels. */
    public static int o(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
