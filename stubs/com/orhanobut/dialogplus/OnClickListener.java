// Stand-in for DialogPlus's OnClickListener: a click on one of the dialog content's views.
package com.orhanobut.dialogplus;

import android.view.View;

public interface OnClickListener {
    void onClick(DialogPlus dialog, View view);
}
