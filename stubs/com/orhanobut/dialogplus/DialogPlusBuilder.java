// Stand-in for DialogPlus's builder; the obfuscated y/B/w/x/A/z/a are the same setters.
package com.orhanobut.dialogplus;

import android.content.Context;
import android.view.Gravity;

import dialog.DialogClickListener;

public class DialogPlusBuilder {
    final Context context;
    ViewHolder holder;
    OnClickListener onClickListener;
    boolean cancelable = true;
    /**
     * The default of 0 leaves the content frame without a background in this stub, whereas
     * DialogPlus's builder starts from a white background.
     */
    int backgroundResource;
    int gravity = Gravity.BOTTOM;
    boolean expanded;

    DialogPlusBuilder(Context context) {
        this.context = context;
    }

    public DialogPlusBuilder setContentHolder(ViewHolder holder) {
        this.holder = holder;
        return this;
    }

    public DialogPlusBuilder setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public DialogPlusBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogPlusBuilder setContentBackgroundResource(int resource) {
        this.backgroundResource = resource;
        return this;
    }

    public DialogPlusBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Kept only: the content always takes the height it needs. */
    public DialogPlusBuilder setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public DialogPlus create() {
        return new a_2(this);
    }

    public DialogPlusBuilder y(ViewHolder holder) {
        return setContentHolder(holder);
    }

    public DialogPlusBuilder B(DialogClickListener listener) {
        return setOnClickListener(listener == null ? null : (dialog, view) -> listener.onClick((a_2) dialog, view));
    }

    public DialogPlusBuilder w(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public DialogPlusBuilder x(int resource) {
        return setContentBackgroundResource(resource);
    }

    public DialogPlusBuilder A(int gravity) {
        return setGravity(gravity);
    }

    public DialogPlusBuilder z(boolean expanded) {
        return setExpanded(expanded);
    }

    public a_2 a() {
        return (a_2) create();
    }
}
