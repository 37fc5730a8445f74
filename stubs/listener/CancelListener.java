// Stand-in for XPopup's OnCancelListener under the renamed name listener.CancelListener; same as db.a_2.
package listener;

public interface CancelListener extends db.a_2 {
}
