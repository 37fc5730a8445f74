// Stand-in for XPopup's OnCancelListener under its half-renamed name db.OnCancelListener; same as db.a_2.
package db;

public interface OnCancelListener extends a_2 {
}
