/*
 * Builds media entries from the plain files directly inside one directory, reading the filesystem
 * instead of a media database. Method a lists the directory's non-directory files and filters each
 * by mime type and the settings from g_2.c().d(). It drops empty files and, for two type groups,
 * files whose duration is zero or outside configured limits, then fills one LocalMedia per file.
 * Method b wraps that list in a LocalMediaFolder described by its first entry after p_2.f has run
 * on the list, or returns null when nothing was found.
 */
package com.luck.picture.lib.loader;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import ka.e_2;
import ka.f_2;
import ka.g_2;

import ya.j_2;
import ya.m_2;
import ya.p_2;
import ya.t_2;

/**
 * 读取指定目录下的文件作为媒体资源，不通过数据库读取
 */
public abstract class d_2 {
  /**
   * 获取本地资源
   */
  public static ArrayList<LocalMedia> a(Context context, String path) {
    // A null or empty path yields null, while a missing directory or one with no matching files
    // yields an empty list; b treats both as no folder.
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    ArrayList<LocalMedia> result = new ArrayList<>();
    File file = new File(path);
    if (file.exists()) {
      File[] fileArray = file.listFiles(new FileFilter() {
        @Override
        public boolean accept(File file) {
          return !file.isDirectory();
        }
      });
      // listFiles returns null when the path is not a directory or cannot be read, so a path to a
      // regular file also gives an empty list.
      if (fileArray == null) {
        return result;
      }

      f_2 config = g_2.c().d();
      // If MD5 is unavailable the digest stays null and ids fall back to modification time in
      // seconds, so files changed within the same second share an id.
      MessageDigest messageDigest = null;
      try {
        messageDigest = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
      for (File f : fileArray) {
        String mimeType = j_2.i(f.getAbsolutePath());
        // The type check and optional whitelist apply only when config.a equals one of three e_2
        // values; a null or empty list (R, S or T) admits every type passing the ka.d_2 check, and
        // any other config.a skips this stage.
        if (config.a == e_2.c()) {
          if (!ka.d_2.j(mimeType)) {
            continue;
          } else if (config.R != null && config.R.size() > 0 && !config.R.contains(mimeType)) {
            continue;
          }
        } else if (config.a == e_2.d()) {
          if (!ka.d_2.k(mimeType)) {
            continue;
          } else if (config.S != null && config.S.size() > 0 && !config.S.contains(mimeType)) {
            continue;
          }
        } else if (config.a == e_2.b()) {
          if (!ka.d_2.e(mimeType)) {
            continue;
          } else if (config.T != null && config.T.size() > 0 && !config.T.contains(mimeType)) {
            continue;
          }
        }

        // With config.E false, types for which ka.d_2.g holds are dropped even if they passed the
        // checks above.
        if (!config.E && ka.d_2.g(mimeType)) {
          continue;
        }

        String absolutePath = f.getAbsolutePath();
        long size = f.length();
        if (size <= 0) {
          continue;
        }
        long id = 0;
        // The id is the low 64 bits of the MD5 of the path bytes, so a given path always maps to
        // the same id; digest() resets the instance, so it can be reused for the next file.
        if (messageDigest != null) {
          messageDigest.update(absolutePath.getBytes());
          id = new BigInteger(1, messageDigest.digest()).longValue();
        } else {
          id = f.lastModified() / 1000;
        }
        // Every file gets the same folder id, derived from the directory name's hash code.
        long folderId = t_2.e(file.getName().hashCode());
        long last_modified = f.lastModified() / 1000;
        long duration = 0;
        int width = 0, height = 0;
        // Duration is read only for the ka.d_2.k and ka.d_2.e groups; every other file keeps
        // duration 0.
        if (ka.d_2.k(mimeType)) {
          na.b_2 mediaSize = j_2.l(context, absolutePath);
          width = mediaSize.c();
          height = mediaSize.b();
          duration = mediaSize.a();
        } else if (ka.d_2.e(mimeType)) {
          na.b_2 mediaSize = j_2.d(context, absolutePath);
          width = mediaSize.c();
          height = mediaSize.b();
          duration = mediaSize.a();
        } else {
          na.b_2 mediaSize = j_2.f(context, absolutePath);
          width = mediaSize.c();
          height = mediaSize.b();
        }

        // A positive config.r is a lower and a positive config.q an upper duration bound, e.g.
        // r=1000, q=0 drops 500 and keeps 5000; a zero duration is dropped even with no bounds
        // set.
        if (ka.d_2.k(mimeType) || ka.d_2.e(mimeType)) {
          if (config.r > 0 && duration < config.r) {
            continue;
          }

          if (config.q > 0 && duration > config.q) {
            continue;
          }

          if (duration == 0) {
            continue;
          }
        }

        LocalMedia media = LocalMedia.a();
        media.y0(id);
        media.F0(absolutePath);
        media.H0(absolutePath);
        media.v0(f.getName());
        media.E0(file.getName());
        media.t0(duration);
        media.h0(config.a);
        media.A0(mimeType);
        media.M0(width);
        media.x0(height);
        media.J0(size);
        media.e0(folderId);
        media.s0(last_modified);
        media.I0(m_2.f() ? absolutePath : null);
        result.add(media);
      }
    }
    return result;
  }

  /**
   * Returns null for a null or empty path or when no file survives filtering; otherwise the folder
   * holds the whole list and its size.
   */
  public static LocalMediaFolder b(Context context, String path) {
    ArrayList<LocalMedia> media = a(context, path);
    LocalMediaFolder result = null;
    if (media != null && media.size() > 0) {
      p_2.f(media);
      // Folder fields come from index 0, so any reordering done by p_2.f decides which file
      // represents the folder.
      LocalMedia firstMedia = media.get(0);
      result = new LocalMediaFolder();
      result.I(firstMedia.M());
      result.G(firstMedia.N());
      result.H(firstMedia.J());
      result.D(firstMedia.t());
      result.J(media.size());
      result.F(media);
    }
    return result;
  }
}
