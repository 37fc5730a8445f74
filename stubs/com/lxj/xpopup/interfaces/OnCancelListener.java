// Stand-in for XPopup's OnCancelListener (readable name); same as db.a_2.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener extends db.a_2 {
}
