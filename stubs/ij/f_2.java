// Stand-in for Luban (image compression): on a background thread each file above ignoreBy KB is
// decoded at a sample size that brings its long side to 1280 px or less, turned upright by its EXIF
// orientation, and written as JPEG quality 60 into <cache>/luban_disk_cache; results go to the
// listener on the main thread. Sources are File, path String or Uri.
package ij;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Does image compression in the manner of Luban, but its sample size only doubles until the long
 * side is at most 1280 px, where Luban picks its size from the ratio of the long and short sides,
 * so output dimensions and file sizes can differ from the library's.
 */
public final class f_2 {
  private static final int MAX_SIDE = 1280;
  private static final int QUALITY = 60;

  private f_2() {}

  /** with(context) */
  public static Builder k(Context context) {
    return new Builder(context);
  }

  public static final class Builder {
    private final Context context;
    private final List<Object> sources = new ArrayList<>();   // each a File or a Uri
    private final List<String> paths = new ArrayList<>();     // as given, for the listener
    private int ignoreKb = 100;
    private j_2 renameListener;
    private b_2 filter;
    private i_2 listener;

    Builder(Context context) {
      this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** load: Files, path Strings or Uris */
    public <T> Builder r(List<T> list) {
      if (list == null) return this;
      for (T item : list) {
        if (item == null) continue;
        sources.add(normalize(item));
        paths.add(item instanceof File ? ((File) item).getAbsolutePath() : item.toString());
      }
      return this;
    }

    /** ignoreBy: files up to this many KB are passed through */
    public Builder m(int kb) {
      ignoreKb = kb;
      return this;
    }

    /** setRenameListener */
    public Builder t(j_2 rename) {
      renameListener = rename;
      return this;
    }

    /** filter */
    public Builder l(b_2 predicate) {
      filter = predicate;
      return this;
    }

    /** setCompressListener */
    public Builder s(i_2 compressListener) {
      listener = compressListener;
      return this;
    }

    /** launch: compresses every source on a background thread. */
    public void n() {
      final List<Object> items = new ArrayList<>(sources);
      final List<String> names = new ArrayList<>(paths);
      final Handler main = new Handler(Looper.getMainLooper());
      // Each launch gets a thread of its own, so two launches run at the same time, while Luban
      // queues every file on one serial executor.
      new Thread(() -> {
        for (int i = 0; i < items.size(); i++) {
          final Object source = items.get(i);
          final String path = names.get(i);
          main.post(() -> { if (listener != null) listener.onStart(); });
          try {
            final File out = compressOne(source, path);
            main.post(() -> { if (listener != null) listener.onSuccess(path, out); });
          } catch (final Throwable e) {
            main.post(() -> { if (listener != null) listener.onError(path, e); });
          }
        }
      }, "luban").start();
    }

    private File compressOne(Object source, String path) throws IOException {
      File plain = plainFile(source);
      long length = plain != null ? plain.length() : lengthOf((Uri) source);
      boolean wanted = filter == null || filter.apply(path);
      if (!wanted || length <= ignoreKb * 1024L) {
        if (plain != null) return plain;
        return copyUnchanged((Uri) source, path);  // a content uri has no file to hand back
      }

      BitmapFactory.Options bounds = new BitmapFactory.Options();
      bounds.inJustDecodeBounds = true;
      try (InputStream in = open(source)) {
        BitmapFactory.decodeStream(in, null, bounds);
      }
      if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + path);
      int longSide = Math.max(bounds.outWidth, bounds.outHeight);
      int sample = 1;
      while (longSide / sample > MAX_SIDE) sample *= 2;

      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inSampleSize = sample;
      Bitmap bitmap;
      try (InputStream in = open(source)) {
        bitmap = BitmapFactory.decodeStream(in, null, opts);
      }
      if (bitmap == null) throw new IOException("cannot decode " + path);
      int degrees = 0;
      try (InputStream in = open(source)) {
        int o = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL);
        degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
            : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
            : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
      } catch (Exception ignored) {
        // no EXIF: leave as is
      }
      if (degrees != 0) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (turned != bitmap) bitmap.recycle();
        bitmap = turned;
      }
      File out = target(path, ".jpg");
      try (OutputStream os = new FileOutputStream(out)) {
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) throw new IOException("JPEG write failed");
      } finally {
        bitmap.recycle();
      }
      return out;
    }

    private File copyUnchanged(Uri uri, String path) throws IOException {
      String ext = "";
      String type = context.getContentResolver().getType(uri);
      if (type != null && type.startsWith("image/")) ext = "." + (type.equals("image/jpeg") ? "jpg" : type.substring(6));
      File out = target(path, ext.isEmpty() ? ".jpg" : ext);
      try (InputStream in = open(uri); OutputStream os = new FileOutputStream(out)) {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
      }
      return out;
    }

    /** <cache>/luban_disk_cache/<name>: the rename listener's name, else time + random. */
    private File target(String path, String ext) throws IOException {
      File dir = new File(context.getCacheDir(), "luban_disk_cache");
      if (!dir.mkdirs() && !dir.isDirectory()) throw new IOException("cannot create " + dir);
      String name = renameListener != null ? renameListener.rename(path) : null;
      if (name == null || name.isEmpty() || name.contains("/")) {
        name = System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ext;
      }
      return new File(dir, name);
    }

    private InputStream open(Object source) throws IOException {
      File plain = plainFile(source);
      if (plain != null) return new FileInputStream(plain);
      InputStream in = context.getContentResolver().openInputStream((Uri) source);
      if (in == null) throw new IOException("cannot open " + source);
      return in;
    }

    private long lengthOf(Uri uri) throws IOException {
      try (AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
        if (afd != null && afd.getLength() >= 0) return afd.getLength();
      } catch (Exception ignored) {
        // count the bytes instead
      }
      long total = 0;
      try (InputStream in = open(uri)) {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) total += n;
      }
      return total;
    }
  }

  /** A source as a File (paths, file:// uris) or a Uri (other uris). */
  static Object normalize(Object item) {
    if (item instanceof File) return item;
    Uri uri = item instanceof Uri ? (Uri) item : null;
    String s = item.toString();
    if (uri == null && s.contains("://")) uri = Uri.parse(s);
    if (uri == null) return new File(s);
    return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? new File(uri.getPath()) : uri;
  }

  /** The file behind a normalized source, or null for a Uri. */
  static File plainFile(Object source) {
    return source instanceof File ? (File) source : null;
  }
}
