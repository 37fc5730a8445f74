// Stand-in for DialogPlus's ViewHolder: the dialog content, inflated from a layout.
package com.orhanobut.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private final int layoutId;

    public ViewHolder(int layoutId) {
        this.layoutId = layoutId;
    }

    View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
