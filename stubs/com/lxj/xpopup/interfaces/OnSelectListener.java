// Stand-in for XPopup's OnSelectListener (readable name); same as db.e_2.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener extends db.e_2 {
}
