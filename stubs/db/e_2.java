// Stand-in for XPopup's OnSelectListener (obfuscated name db.e_2): called with the tapped row of a list popup.
package db;

public interface e_2 {
    void onSelect(int position, String text);
}
