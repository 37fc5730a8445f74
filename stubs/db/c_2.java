// Stand-in for XPopup's OnConfirmListener (obfuscated name db.c_2): called when a confirm popup's confirm button is tapped.
package db;

public interface c_2 {
    void onConfirm();
}
