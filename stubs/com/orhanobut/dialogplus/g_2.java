// Stand-in for DialogPlus's ViewHolder under its obfuscated name.
package com.orhanobut.dialogplus;

public class g_2 extends ViewHolder {
    public g_2(int layoutId) {
        super(layoutId);
    }
}
