/*
 * Confirm callback for DeleteClickListener's popup; it deletes that listener's square at once
 * through the presenter's deleteSquare.
 */
package square;

import db.c_2;

class ConfirmDeleteListener implements c_2 {
    final DeleteClickListener clickListener;

    ConfirmDeleteListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        clickListener.presenter.deleteSquare(clickListener.square);
    }
}
