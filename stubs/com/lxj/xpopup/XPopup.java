// Stand-in for the XPopup library's entry point: XPopup.Builder records popup settings and builds
// confirm, list, loading and custom popups (the obfuscated ab.a_2.a_3 builder extends it).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

public class XPopup {

    public static class Builder {
        protected final Context context;
        protected final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDarkTheme(boolean dark) {
            popupInfo.isDarkTheme = dark;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean destroy) {
            popupInfo.isDestroyOnDismiss = destroy;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            popupInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            popupInfo.dismissOnBackPressed = dismiss;
            return this;
        }

        /** Confirm popup; cancelText/confirmText empty mean "取消"/"确定"; listeners may be null. */
        public ConfirmPopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            return buildConfirm(title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel);
        }

        public BottomListPopupView asBottomList(String title, String[] data, OnSelectListener selectListener) {
            return buildBottomList(title, data, selectListener);
        }

        public LoadingPopupView asLoading() {
            return buildLoading(null);
        }

        public LoadingPopupView asLoading(String title) {
            return buildLoading(title);
        }

        /** Gives the popup this builder's settings. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        protected ConfirmPopupView buildConfirm(String title, String content, String cancelText, String confirmText,
                                                db.c_2 confirmListener, db.a_2 cancelListener, boolean isHideCancel) {
            ConfirmPopupView popup = new ConfirmPopupView(context);
            popup.setTitleContent(title, content);
            popup.setCancelText(cancelText);
            popup.setConfirmText(confirmText);
            popup.setListener(confirmListener, cancelListener);
            popup.setHideCancel(isHideCancel);
            popup.popupInfo = popupInfo;
            return popup;
        }

        protected BottomListPopupView buildBottomList(String title, String[] data, db.e_2 selectListener) {
            BottomListPopupView popup = new BottomListPopupView(context);
            popup.setStringData(title, data, null);
            popup.setOnSelectListener(selectListener);
            popup.popupInfo = popupInfo;
            return popup;
        }

        protected AttachListPopupView buildAttachList(List<String> data, int[] iconIds, db.e_2 selectListener) {
            AttachListPopupView popup = new AttachListPopupView(context);
            popup.setStringData(data.toArray(new String[0]), iconIds);
            popup.setOnSelectListener(selectListener);
            popup.popupInfo = popupInfo;
            return popup;
        }

        protected LoadingPopupView buildLoading(String title) {
            LoadingPopupView popup = new LoadingPopupView(context);
            popup.setTitle(title);
            popup.popupInfo = popupInfo;
            return popup;
        }

        protected void setAtView(View view) {
            popupInfo.atView = view;
        }

        /**
         * Only stores the view, unlike XPopup's watchView, which also sets a touch listener on it
         * that records where it was touched so attach popups can open at that point.
         */
        protected void setWatchView(View view) {
            popupInfo.watchView = view;
        }
    }
}
