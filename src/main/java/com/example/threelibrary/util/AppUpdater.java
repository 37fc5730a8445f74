/*
 * Built with a context and download address, then given a title and text by the chained setters,
 * which only store values read when show() builds the dialog; the negative button just dismisses.
 */
package com.example.threelibrary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The update prompt: title and text of the new version, and a button that opens its download address. */
public class AppUpdater {
    private final Context context;
    private final String appUrl;
    private String title;
    private String content;

    public AppUpdater(Context context, String appUrl) {
        this.context = context;
        this.appUrl = appUrl;
    }

    public AppUpdater setTitle(String title) {
        this.title = title;
        return this;
    }

    public AppUpdater setContent(String content) {
        this.content = content;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                    // Starting an activity from a non-activity context, such as an application
                    // context, needs the new-task flag; the address opens in whatever app handles
                    // it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }
}
