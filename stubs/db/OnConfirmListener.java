// Stand-in for XPopup's OnConfirmListener under its half-renamed name db.OnConfirmListener; same as db.c_2.
package db;

public interface OnConfirmListener extends c_2 {
}
