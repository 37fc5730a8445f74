/*
 * Confirm callback of the delete prompt opened by DeleteSelectListener. It defers the deletion by
 * posting a DeleteConfirmRunnable 200 ms later through x.task().
 */
package square;

import db.c_2;

import org.xutils.x;

class DeleteConfirmListener implements c_2 {
    final DeleteSelectListener selectListener;

    DeleteConfirmListener(DeleteSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onConfirm() {
        x.task().postDelayed(new DeleteConfirmRunnable(this), 200);
    }
}
