/*
 * Popup as wide as the screen, built from the popup_notification_msg layout, whose tvClose view
 * calls the inherited m() when clicked. Callers can reach its parent_view root and set the content
 * text color through a resource id.
 */
package com.lxj.xpopup.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.threelibrary.R;
import com.example.threelibrary.util.DisplayUtil;
import com.example.threelibrary.util.TrStatic;
import com.lxj.xpopup.core.PositionPopupView;

public class NotificationMsgPopup extends PositionPopupView {

    public NotificationMsgPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * The parent's A() runs first, then the close listener is attached to tvClose.
     */
    @Override
    protected void A() {
        super.A();

        findViewById(R.id.tvClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                m();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_notification_msg;
    }
    public View getParentView() {
        return findViewById(R.id.parent_view);
    }

    /**
     * The width always equals the screen width from DisplayUtil, whatever the content.
     */
    @Override
    protected int getPopupWidth() {
        return DisplayUtil.getScreenWidth();
    }

    /**
     * The id is handed to TrStatic.setTextColorRes for the content_text view rather than applied
     * as a raw color value.
     */
    public void setTextColor(int resId) {
        TextView tv = ((TextView) findViewById(R.id.content_text));
        TrStatic.setTextColorRes(tv, resId);
    }
}
