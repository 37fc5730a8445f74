package com.example.threelibrary.util;

import android.content.Context;

import java.io.File;

public class PathUtils {
    /** The app's own root folder: its external files folder where there is one, else its files folder. */
    public static String getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
