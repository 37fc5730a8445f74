package com.example.threelibrary.util;

import java.io.File;

public class ImageFileUtil {
    /** A new .jpg path in the app's image folder. */
    public static String createImagePath() {
        return TrStatic.cacheDir + "/images/" + System.currentTimeMillis() + ".jpg";
    }

    public static boolean createParentDir(String path) {
        File parent = new File(path).getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs());
    }
}
