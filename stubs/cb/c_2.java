// Stand-in for XPopup's PopupAnimation enum (obfuscated name cb.c_2): how a popup's content enters.
package cb;

public enum c_2 {
    /** The content slides down from the top of the screen. */
    TranslateFromTop
}
