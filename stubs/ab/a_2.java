// Stand-in for XPopup (obfuscated name ab.a_2); its nested a_3 is XPopup.Builder with the obfuscated member names.
package ab;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.List;

public class a_2 {

    public static class a_3 extends com.lxj.xpopup.XPopup.Builder {
        public a_3(Context context) {
            super(context);
        }

        /** asAttachList: rows with icons, placed next to the atView (see n). */
        public AttachListPopupView b(List<String> data, int[] iconIds, db.e_2 selectListener) {
            return buildAttachList(data, iconIds, selectListener);
        }

        /** asBottomList. */
        public BottomListPopupView e(String title, String[] data, db.e_2 selectListener) {
            return buildBottomList(title, data, selectListener);
        }

        /** asConfirm; cancelText/confirmText empty mean "取消"/"确定"; listeners may be null. */
        public ConfirmPopupView h(String title, String content, String cancelText, String confirmText,
                                  db.c_2 confirmListener, db.a_2 cancelListener, boolean isHideCancel) {
            return buildConfirm(title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel);
        }

        /** asCustom. */
        public BasePopupView j(BasePopupView popupView) {
            return asCustom(popupView);
        }

        /** asLoading(). */
        public LoadingPopupView k() {
            return buildLoading(null);
        }

        /** asLoading(title). */
        public LoadingPopupView l(String title) {
            return buildLoading(title);
        }

        /** atView: the view an attached popup is placed next to. */
        public a_3 n(View view) {
            setAtView(view);
            return this;
        }

        /** dismissOnBackPressed. */
        public a_3 o(boolean dismiss) {
            popupInfo.dismissOnBackPressed = dismiss;
            return this;
        }

        /** dismissOnTouchOutside. */
        public a_3 p(boolean dismiss) {
            popupInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        /** hasShadowBg: dim the screen behind the popup. */
        public a_3 q(boolean shadow) {
            popupInfo.hasShadowBg = shadow;
            return this;
        }

        /** isDarkTheme. */
        public a_3 s(boolean dark) {
            popupInfo.isDarkTheme = dark;
            return this;
        }

        /** isDestroyOnDismiss. */
        public a_3 t(boolean destroy) {
            popupInfo.isDestroyOnDismiss = destroy;
            return this;
        }

        /** moveUpToKeyboard. */
        public a_3 u(boolean moveUp) {
            popupInfo.moveUpToKeyboard = moveUp;
            return this;
        }

        /** popupAnimation. */
        public a_3 v(cb.c_2 animation) {
            popupInfo.popupAnimation = animation;
            return this;
        }

        /** watchView: anchor used when no atView is set. */
        public a_3 w(View view) {
            setWatchView(view);
            return this;
        }
    }
}
