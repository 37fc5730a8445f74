// Stand-in for PictureSelector v3 PictureSelector: opens the system picker (see PictureSelectionModel)
// and turns the picker's result Intent into LocalMedia items (obtainSelectorList, renamed d).
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
  private static final String TAG = "PictureSelector";
  final Activity activity;

  private PictureSelector(Activity activity) {
    this.activity = activity;
  }

  /** create(activity) */
  public static PictureSelector a(Activity activity) {
    return new PictureSelector(activity);
  }

  /** openGallery(chooseMode): starts a fresh selection of ka.e_2 type. */
  public PictureSelectionModel f(int chooseMode) {
    ka.f_2 config = ka.g_2.c().reset();
    config.a = chooseMode;
    config.appContext = activity.getApplicationContext();
    return new PictureSelectionModel(activity, config);
  }

  /** obtainSelectorList */
  public static ArrayList<LocalMedia> d(Intent data) {
    return obtainSelectorList(data);
  }

  /**
   * The items the system picker returned (clip data, else data), at most the remaining count set by
   * the model; each with path = uri string, realPath = file path where one is known, mime type,
   * name, size, width/height/duration. Videos outside the model's duration bounds are dropped. The
   * app's sandbox engine is called for each item and its answer, when given at once, is kept as the
   * sandbox path. The compress and crop engines are not applied (they answer later, after this
   * method has returned).
   */
  public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
    ArrayList<LocalMedia> result = new ArrayList<>();
    if (data == null) return result;
    List<Uri> uris = new ArrayList<>();
    ClipData clip = data.getClipData();
    if (clip != null) {
      for (int i = 0; i < clip.getItemCount(); i++) {
        Uri uri = clip.getItemAt(i).getUri();
        if (uri != null) uris.add(uri);
      }
    }
    if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());

    ka.f_2 config = ka.g_2.c().d();
    Context context = config.appContext;
    int limit = Integer.MAX_VALUE;
    if (config.selectionMode == 1) {
      limit = 1;
    } else if (config.maxSelectNum > 0) {
      limit = Math.max(config.maxSelectNum - config.selectedData.size(), 0);
    }
    for (Uri uri : uris) {
      if (result.size() >= limit) break;
      LocalMedia media = toLocalMedia(context, uri, config);
      if (media != null) result.add(media);
    }
    return result;
  }

  private static LocalMedia toLocalMedia(Context context, Uri uri, ka.f_2 config) {
    String path = uri.toString();
    LocalMedia media = LocalMedia.a();
    media.F0(path);
    media.h0(config.a);
    media.s0(System.currentTimeMillis() / 1000);
    String mime = null;
    File file = null;
    if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
      file = new File(uri.getPath());
    }
    if (context != null) {
      ContentResolver resolver = context.getContentResolver();
      try {
        mime = resolver.getType(uri);
      } catch (Exception e) {
        Log.w(TAG, "no type for " + uri, e);
      }
      if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
        readColumns(resolver, uri, media);
        String dataPath = queryDataColumn(resolver, uri);
        if (dataPath != null && new File(dataPath).canRead()) file = new File(dataPath);
        try {
          media.y0(ContentUris.parseId(uri));
        } catch (Exception e) {
          media.y0(path.hashCode());
        }
      }
    }
    if (file != null) {
      media.H0(file.getAbsolutePath());
      if (media.getFileName() == null) media.v0(file.getName());
      if (media.R() <= 0) media.J0(file.length());
      File parent = file.getParentFile();
      if (parent != null) {
        media.E0(parent.getName());
        media.e0(parent.getName().hashCode());
      }
      if (media.getId() == 0) media.y0(file.getAbsolutePath().hashCode());
    }
    if (mime == null || mime.isEmpty()) {
      mime = ya.j_2.i(file != null ? file.getName() : media.getFileName() != null ? media.getFileName() : path);
    }
    media.A0(mime);

    if (context != null) {
      String source = media.P() != null ? media.P() : path;
      na.b_2 info = ka.d_2.k(mime) ? ya.j_2.l(context, source)
          : ka.d_2.e(mime) ? ya.j_2.d(context, source)
          : ya.j_2.f(context, source);
      media.M0(info.c());
      media.x0(info.b());
      media.t0(info.a());
    }
    if (ka.d_2.k(mime) || ka.d_2.e(mime)) {
      long duration = media.G();
      if ((config.q > 0 && duration > config.q) || (config.r > 0 && duration < config.r)) {
        Log.i(TAG, "dropped, duration " + duration + " ms out of bounds: " + path);
        return null;
      }
    }

    if (config.sandboxEngine != null && context != null) {
      config.sandboxEngine.onUriToFileAsyncTransform(context, path, mime, (key, value) -> {
        if (value != null && !value.isEmpty()) media.I0(value);
      });
    }
    return media;
  }

  private static void readColumns(ContentResolver resolver, Uri uri, LocalMedia media) {
    try (Cursor c = resolver.query(uri, new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE},
        null, null, null)) {
      if (c != null && c.moveToFirst()) {
        int name = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int size = c.getColumnIndex(OpenableColumns.SIZE);
        if (name >= 0 && !c.isNull(name)) media.v0(c.getString(name));
        if (size >= 0 && !c.isNull(size)) media.J0(c.getLong(size));
      }
    } catch (Exception e) {
      Log.w(TAG, "no name/size for " + uri, e);
    }
  }

  /** The MediaStore file path of a content uri, where the provider still gives one. */
  private static String queryDataColumn(ContentResolver resolver, Uri uri) {
    try (Cursor c = resolver.query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
      if (c != null && c.moveToFirst()) {
        int i = c.getColumnIndex(MediaStore.MediaColumns.DATA);
        if (i >= 0 && !c.isNull(i)) return c.getString(i);
      }
    } catch (Exception e) {
      // providers other than MediaStore have no such column
    }
    return null;
  }
}
