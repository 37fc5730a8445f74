// Stand-in for XPopup under its half-renamed name ab.XPopup; its Builder is ab.a_2.a_3.
package ab;

import android.content.Context;

public class XPopup {
    public static class Builder extends a_2.a_3 {
        public Builder(Context context) {
            super(context);
        }
    }
}
