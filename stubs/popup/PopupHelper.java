// Stand-in for XPopup under the renamed name popup.PopupHelper: its PopupBuilder is XPopup.Builder.
// Its confirm popup also takes the renamed listeners listener.ConfirmListener / CancelListener.
package popup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;

public class PopupHelper {
    public static class PopupBuilder extends com.lxj.xpopup.XPopup.Builder {
        public PopupBuilder(Context context) {
            super(context);
        }

        /** asConfirm; cancelText/confirmText empty mean "取消"/"确定"; listeners may be null. */
        public ConfirmPopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                          db.c_2 confirmListener, db.a_2 cancelListener, boolean isHideCancel) {
            return buildConfirm(title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel);
        }
    }
}
