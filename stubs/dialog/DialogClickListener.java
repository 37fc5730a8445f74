// Stand-in for DialogPlus's OnClickListener under its renamed form (used with the obfuscated a_2 builder).
package dialog;

import android.view.View;

import com.orhanobut.dialogplus.a_2;

public interface DialogClickListener {
    void onClick(a_2 dialog, View view);
}
