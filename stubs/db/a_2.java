// Stand-in for XPopup's OnCancelListener (obfuscated name db.a_2): called when a confirm popup's cancel button is tapped.
package db;

public interface a_2 {
    void onCancel();
}
