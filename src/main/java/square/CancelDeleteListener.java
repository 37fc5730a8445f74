/*
 * Cancel callback for the delete confirmation popup built by DeleteClickListener. On cancel it
 * posts a CancelDeleteRunnable through x.task() after 200 ms.
 */
package square;

import db.a_2;

import org.xutils.x;

class CancelDeleteListener implements a_2 {
    final DeleteClickListener clickListener;

    CancelDeleteListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel() {
        x.task().postDelayed(new CancelDeleteRunnable(this), 200);
    }
}
