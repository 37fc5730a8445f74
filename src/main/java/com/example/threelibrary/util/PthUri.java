package com.example.threelibrary.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Converts between an image file path and its Uri: the MediaStore Uri of a path (for the cropper)
 * and the file path of a file or content Uri (for the upload).
 */
public class PthUri {

    /** The MediaStore content Uri of the image at path, or a file Uri when the store does not list it. */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(mediaUri,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(mediaUri, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            // no media store here: fall back to the file itself
        }
        return Uri.fromFile(new File(path));
    }

    /** The file path behind a file or content Uri; null when the Uri names no file. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // the provider has no file path column
            }
            return null;
        }
        return uri.getPath();
    }
}
