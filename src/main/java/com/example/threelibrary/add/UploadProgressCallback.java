/*
 * Receives upload progress for one FolderImageUploadTask and passes the key-less percentage on to
 * an UploadProgressRunnable after 200 ms.
 */
package com.example.threelibrary.add;

import org.xutils.x;

import p6.a_2;

class UploadProgressCallback implements a_2.e_2 {
    final FolderImageUploadTask owner;

    UploadProgressCallback(FolderImageUploadTask task) {
        this.owner = task;
    }

    public void a(String key, double percent) {
        x.task().postDelayed(new UploadProgressRunnable(this, percent), 200L);
    }
}
