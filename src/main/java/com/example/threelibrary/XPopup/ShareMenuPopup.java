/*
 * Shows a bottom popup with one row of three equal tap targets. The two platform entries first ask
 * the share SDK whether that app is installed, and the copy entry puts the share URL on the
 * clipboard. Each entry closes the popup, except when the app is missing: then a toast names it
 * and the menu stays open.
 */
package com.example.threelibrary.XPopup;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.threelibrary.model.ShareInfo;
import com.example.threelibrary.util.TrStatic;
import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** The share menu at the bottom: WeChat and QQ (through the share SDK) and copying the link. */
public class ShareMenuPopup extends BottomPopupView {
    private final Activity activity;
    private final ShareInfo shareInfo;

    public ShareMenuPopup(Activity activity, ShareInfo shareInfo) {
        super(activity);
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A new LinearLayout is horizontal, so the entries sit side by side.
        LinearLayout menu = new LinearLayout(getContext());
        menu.setBackgroundColor(0xFFFFFFFF);
        addItem(menu, "微信", () -> shareTo(SHARE_MEDIA.WEIXIN, "微信"));
        addItem(menu, "QQ", () -> shareTo(SHARE_MEDIA.QQ, "QQ"));
        addItem(menu, "复制链接", () -> {
            TrStatic.copyToClipboard(shareInfo.getShareUrl());
            TrStatic.showToastMessage("链接已复制");
            dismiss();
        });
        popupContentView.addView(menu);
    }

    private void addItem(LinearLayout menu, String name, Runnable action) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER);
        // Adds 18dp above and below, e.g. 36 px at density 2, and no side padding, since the
        // weight sets the width.
        int padding = (int) (18 * getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(v -> action.run());
        // Zero width with weight 1 gives each entry an equal share: with three entries, a third of
        // the row each.
        menu.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private void shareTo(SHARE_MEDIA platform, String name) {
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            TrStatic.showToastMessage("未安装" + name);
            return;
        }
        dismiss();
    }
}
