// Stand-in for XPopup's OnConfirmListener under the renamed name listener.ConfirmListener; same as db.c_2.
package listener;

public interface ConfirmListener extends db.c_2 {
}
