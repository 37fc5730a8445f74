/*
 * Popup as wide as the screen, built from the popup_notification_permission layout, with a title,
 * summary and optional left icon that callers set after creating it. Title and summary text are
 * tinted with BaseApplication.themeColor, read at each call, and the tvClose view calls the
 * inherited m() when clicked.
 */
package com.lxj.xpopup.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.R;
import com.example.threelibrary.util.DisplayUtil;
import com.lxj.xpopup.core.PositionPopupView;

public class PopupNotificationPermission extends PositionPopupView {
    /**
     * Kept from the constructor so setIcon can resolve drawables.
     */
    public Context context;

    public PopupNotificationPermission(@NonNull Context context) {
        super(context);
        this.context = context;
    }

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

    /**
     * Sets the text, applies the current theme color and returns the same TextView so callers can
     * style it further.
     */
    public TextView setSummary(String string) {
        ((TextView) findViewById(R.id.summary)).setText(string);
        ((TextView) findViewById(R.id.summary)).setTextColor(BaseApplication.themeColor);
        return (TextView) findViewById(R.id.summary);
    }

    public TextView setTitle(String string) {
        ((TextView) findViewById(R.id.title)).setText(string);
        ((TextView) findViewById(R.id.title)).setTextColor(BaseApplication.themeColor);
        return (TextView) findViewById(R.id.title);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_notification_permission;
    }

    public View getParentView() {
        return findViewById(R.id.parent_view);
    }

    @Override
    protected int getPopupWidth() {
        return DisplayUtil.getScreenWidth();
    }

    /**
     * An id of 0 hides the whole img_left_wrap container instead of showing an empty image; any
     * other id is loaded as a drawable with the stored context, and nothing here makes a hidden
     * wrapper visible again.
     */
    public void setIcon(int id) {
        ImageView iv = ((ImageView) findViewById(R.id.img_left));
        if (id == 0) {
            findViewById(R.id.img_left_wrap).setVisibility(GONE);
        } else {
            iv.setImageDrawable(ContextCompat.getDrawable(context, id));
        }
    }
}
