/*
 * Performs the delayed deletion. It follows the confirm and select listeners back to the
 * originating MoreClickListener and deletes that listener's square through the adapter's
 * presenter.
 */
package square;

class DeleteConfirmRunnable implements Runnable {
    final DeleteConfirmListener confirmListener;

    DeleteConfirmRunnable(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        MoreClickListener moreListener = confirmListener.selectListener.moreListener;
        moreListener.adapter.presenter.deleteSquare(moreListener.square);
    }
}
