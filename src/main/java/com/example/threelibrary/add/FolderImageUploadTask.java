/*
 * Uploads one file for AddFolderLoadingActivity on a background thread. It shares the activity's
 * uploadToken with the other tasks. A result callback reports the stored key, or failure, back to
 * the activity, and a progress callback is also attached.
 */
package com.example.threelibrary.add;

import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.util.StringUtils;

import p6.a_2;

import sb.f_2;

class FolderImageUploadTask implements Runnable {
    final AddFolderLoadingActivity activity;
    final String imagePath;
    /**
     * The index is the position in imagePaths. It travels back with the result so the activity can
     * restore the original order.
     */
    final int index;

    FolderImageUploadTask(AddFolderLoadingActivity act, String path, int idx) {
        this.activity = act;
        this.imagePath = path;
        this.index = idx;
    }

    @Override
    public void run() {
        f_2.b("imgurl:"+imagePath);
        // The token is fetched up to three times while it is still empty. If all three attempts
        // fail, the activity finishes with failure.
        if (StringUtils.isEmpty(activity.uploadToken) == true) {
            activity.uploadToken = TrStatic.fetchQiniuToken();
        }
        if (StringUtils.isEmpty(activity.uploadToken) == true) {
            activity.uploadToken = TrStatic.fetchQiniuToken();
        }
        if (StringUtils.isEmpty(activity.uploadToken) == true) {
            activity.uploadToken = TrStatic.fetchQiniuToken();
        }
        if (StringUtils.isNotEmpty(activity.uploadToken) == true) {
            // Files go under the "article1" path with their original file name.
            String dir = "article1";
            String day = TrStatic.buildRolePath(dir);
            String keyName = day + "/" + StringUtils.getFileName(imagePath);
            TrStatic.createHelper().b(imagePath, keyName, new UploadResultCallback(FolderImageUploadTask.this), new a_2.f_2(new UploadProgressCallback(FolderImageUploadTask.this)));
        } else {
            activity.finishWithFailure();
        }
    }

}
