/*
 * Handles the end of one upload: in the success case it sends a 2002 message with the task's index
 * and stored key, and otherwise it closes the activity through finishWithFailure.
 */
package com.example.threelibrary.add;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import p6.a_2;

class UploadResultCallback implements a_2.d_2 {
    final FolderImageUploadTask owner;

    UploadResultCallback(FolderImageUploadTask task) {
        this.owner = task;
    }

    /**
     * The success case is chosen by info.a(). The stored key is read from the "key" field of the
     * JSON response.
     */
    public void a(String key, a_2.c_2 info, JSONObject res) {
        if (info.a()) {
            String uploadedKey = res.optString("key");
            Map map = new HashMap();
            map.put("key", this.owner.index);
            map.put("url", uploadedKey);
            owner.activity.sendMsg(2002, map);
        } else {
            owner.activity.finishWithFailure();
        }
    }
}
