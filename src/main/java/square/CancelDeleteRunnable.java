/*
 * Runnable that CancelDeleteListener schedules 200 ms after the delete popup is cancelled.
 */
package square;

class CancelDeleteRunnable implements Runnable {
    final CancelDeleteListener cancelListener;

    CancelDeleteRunnable(CancelDeleteListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void run() {

    }
}
