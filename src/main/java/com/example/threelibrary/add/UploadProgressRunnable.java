package com.example.threelibrary.add;

/** Shows an upload's progress in the loading popup, while the screen still runs. */
class UploadProgressRunnable implements Runnable {
    final UploadProgressCallback callback;
    final double percent;

    UploadProgressRunnable(UploadProgressCallback callback, double percent) {
        this.callback = callback;
        this.percent = percent;
    }

    @Override
    public void run() {
        AddFolderLoadingActivity activity = callback.owner.activity;
        if (activity.isRunning && percent > 0) {
            activity.loadingPopup.T("上传中 " + percent + "%");
        }
    }
}
