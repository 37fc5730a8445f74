// Stand-in for XPopup under the renamed name popupkit.PopupFactory: its PopupBuilder is XPopup.Builder.
package popupkit;

import android.content.Context;

public class PopupFactory {
    public static class PopupBuilder extends com.lxj.xpopup.XPopup.Builder {
        public PopupBuilder(Context context) {
            super(context);
        }
    }
}
