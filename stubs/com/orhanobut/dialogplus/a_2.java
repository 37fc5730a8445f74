// Stand-in for DialogPlus under its obfuscated name: r = newDialog, v = show, l = dismiss.
// Every dialog the builder makes is one of these, so both names work on it.
package com.orhanobut.dialogplus;

import android.content.Context;

public class a_2 extends DialogPlus {
    a_2(DialogPlusBuilder builder) {
        super(builder);
    }

    public static DialogPlusBuilder r(Context context) {
        return newDialog(context);
    }

    public void v() {
        show();
    }

    public void l() {
        dismiss();
    }
}
