// Stand-in for XPopup's OnConfirmListener (readable name); same as db.c_2.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener extends db.c_2 {
}
