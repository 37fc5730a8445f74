// Stand-in for DialogPlus: like the library, it shows its content over a dimmed backdrop added to
// the activity's content frame (so activity.findViewById also finds the dialog's views), and passes
// clicks on the content's views to the OnClickListener.
package com.orhanobut.dialogplus;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DialogPlus {
    private final Activity activity;
    private final FrameLayout backdrop;

    DialogPlus(DialogPlusBuilder builder) {
        this.activity = (Activity) builder.context;
        backdrop = new FrameLayout(activity);
        backdrop.setBackgroundColor(0x80000000);
        backdrop.setClickable(true);
        if (builder.cancelable) {
            backdrop.setOnClickListener(v -> dismiss());
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.setClickable(true);
        if (builder.backgroundResource != 0) {
            frame.setBackgroundResource(builder.backgroundResource);
        }
        View content = builder.holder == null ? new View(activity) : builder.holder.inflate(frame);
        frame.addView(content);
        backdrop.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.gravity));
        if (builder.onClickListener != null) {
            listenForClicks(content, builder.onClickListener);
        }
    }

    public static DialogPlusBuilder newDialog(Context context) {
        return new DialogPlusBuilder(context);
    }

    /** Every view with an id (leaf views, and groups that are clickable themselves) reports its clicks. */
    private void listenForClicks(View view, OnClickListener listener) {
        boolean group = view instanceof ViewGroup;
        if (view.getId() != View.NO_ID && (!group || view.isClickable())) {
            view.setOnClickListener(v -> listener.onClick(this, v));
        }
        if (group) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                listenForClicks(parent.getChildAt(i), listener);
            }
        }
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(backdrop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) backdrop.getParent();
        if (parent != null) {
            parent.removeView(backdrop);
        }
    }

    private boolean isShowing() {
        return backdrop.getParent() != null;
    }
}
