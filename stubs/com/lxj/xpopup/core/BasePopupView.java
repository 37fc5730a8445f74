// Stand-in for XPopup's BasePopupView: a full-screen FrameLayout holding the popup's content box,
// shown in its own android.app.Dialog; runs onCreate once, onShow on each show, onDismiss on each dismiss.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    /** Settings; XPopup.Builder replaces this with its own when it hands the popup out. */
    public PopupInfo popupInfo = new PopupInfo();
    /** The box holding the popup's content (the getImplLayoutId() layout or the built-in views). */
    protected final FrameLayout popupContentView;

    private Dialog dialog;
    private boolean created;
    private boolean showing;
    private boolean destroyed;

    public BasePopupView(Context context) {
        super(context);
        popupContentView = new ContentBox(context);
        // Clickable so that taps on the content are not taken as taps outside it.
        popupContentView.setClickable(true);
        addView(popupContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
        // Inflated here so that subclasses can find their views before the popup is shown.
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, popupContentView, true);
        }
    }

    /** Layout of the popup's content; 0 when the popup builds its views in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Width of the content box in pixels; 0 for the popup type's default. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Largest height of the content box in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Obfuscated name of onCreate(); runs once, before the first show. */
    protected void A() {
        onCreate();
    }

    /** Runs once, before the popup is first shown; the content views exist already. */
    protected void onCreate() {
    }

    /** Runs each time the popup has been shown. */
    protected void onShow() {
    }

    /** Runs each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    /** Where and how big the content box is; subclasses place it for their kind of popup. */
    protected LayoutParams getContentLayoutParams() {
        int width = getPopupWidth();
        return new LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Shows the popup in a full-screen dialog; does nothing if it is showing already. */
    public BasePopupView show() {
        if (showing || destroyed) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        if (!created) {
            created = true;
            A();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        popupContentView.setLayoutParams(getContentLayoutParams());
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);

        final Dialog d = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        d.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = d.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(popupInfo.moveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        d.setCancelable(popupInfo.dismissOnBackPressed);
        d.setCanceledOnTouchOutside(false);
        final Activity owner = activity;
        d.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(android.content.DialogInterface di, int keyCode, android.view.KeyEvent event) {
                // A back press that may not close the popup goes to the page underneath, as if the
                // popup were part of it (pages use this to ask before leaving while a popup shows).
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK && !popupInfo.dismissOnBackPressed && owner != null) {
                    if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                        owner.onKeyDown(keyCode, event);
                    }
                    return true;
                }
                return false;
            }
        });
        d.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface di) {
                // Dismissed by the dialog itself (back key) rather than by dismiss().
                if (di == dialog) {
                    finishDismiss();
                }
            }
        });
        dialog = d;
        showing = true;
        d.show();
        if (popupInfo.popupAnimation == cb.c_2.TranslateFromTop) {
            Animation enter = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
            enter.setDuration(250);
            popupContentView.startAnimation(enter);
        }
        onShow();
        return this;
    }

    /** Obfuscated name of show(). */
    public BasePopupView G() {
        return show();
    }

    /** Closes the popup; does nothing if it is not showing. */
    public void dismiss() {
        if (showing) {
            finishDismiss();
        }
    }

    /** Obfuscated name of dismiss(). */
    public void m() {
        dismiss();
    }

    public boolean isShow() {
        return showing;
    }

    /** Obfuscated name of isShow(). */
    public boolean y() {
        return isShow();
    }

    private void finishDismiss() {
        Dialog d = dialog;
        dialog = null;
        showing = false;
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroyed = true;
        }
        onDismiss();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Content box that keeps its height within getMaxHeight(). */
    private final class ContentBox extends FrameLayout {
        ContentBox(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int max = getMaxHeight();
            if (max > 0) {
                int mode = MeasureSpec.getMode(heightSpec);
                int size = MeasureSpec.getSize(heightSpec);
                if (mode == MeasureSpec.UNSPECIFIED || size > max) {
                    heightSpec = MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                }
            }
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
