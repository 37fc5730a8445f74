// Stand-in for XPopup's OnSrcViewUpdateListener under the name db.SrcViewUpdateListener; same as db.f_2.
package db;

public interface SrcViewUpdateListener extends f_2 {
}
