// Stand-in for PictureSelector v3 MediaUtils: mime type from a path, and the size/duration of a
// media file given as a file path or a content/file uri string.
package ya;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Finds a mime type from the lower-cased extension, first in a fixed table and then in Android's
 * MimeTypeMap, after cutting off the query and fragment: "a/B.MP4?x=1" gives "video/mp4", and a
 * dot before the last slash gives "". The size readers open either a plain file path or a
 * content/file uri string. Video width and height are swapped at rotation 90 or 270, and a read
 * failure returns zeros rather than throwing.
 */
public final class j_2 {
  private static final Map<String, String> TYPES = new HashMap<>();

  static {
    String[][] table = {
        {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
        {"webp", "image/webp"}, {"bmp", "image/bmp"}, {"heic", "image/heic"}, {"heif", "image/heif"},
        {"mp4", "video/mp4"}, {"m4v", "video/mp4"}, {"3gp", "video/3gpp"}, {"mkv", "video/x-matroska"},
        {"webm", "video/webm"}, {"avi", "video/avi"}, {"mov", "video/quicktime"}, {"ts", "video/mp2t"},
        {"mp3", "audio/mpeg"}, {"m4a", "audio/mp4"}, {"aac", "audio/aac"}, {"wav", "audio/x-wav"},
        {"amr", "audio/amr"}, {"ogg", "audio/ogg"}, {"flac", "audio/flac"},
    };
    for (String[] row : table) TYPES.put(row[0], row[1]);
  }

  private j_2() {}

  /** getMimeTypeFromMediaUrl: by the file extension; "" when unknown. */
  public static String i(String path) {
    String ext = extensionOf(path);
    if (ext.isEmpty()) return "";
    String type = TYPES.get(ext);
    if (type == null) type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    return type == null ? "" : type;
  }

  /** getVideoSize: width, height (as displayed) and duration. */
  public static na.b_2 l(Context context, String path) {
    MediaMetadataRetriever r = new MediaMetadataRetriever();
    try {
      setSource(r, context, path);
      int w = toInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
      int h = toInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
      int rotation = toInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
      long duration = t_2.e(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
      return rotation == 90 || rotation == 270 ? new na.b_2(h, w, duration) : new na.b_2(w, h, duration);
    } catch (Exception e) {
      return new na.b_2(0, 0, 0);
    } finally {
      release(r);
    }
  }

  /** getAudioSize: duration only. */
  public static na.b_2 d(Context context, String path) {
    MediaMetadataRetriever r = new MediaMetadataRetriever();
    try {
      setSource(r, context, path);
      return new na.b_2(0, 0, t_2.e(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
    } catch (Exception e) {
      return new na.b_2(0, 0, 0);
    } finally {
      release(r);
    }
  }

  /** getImageSize: pixel width and height from the image header. */
  public static na.b_2 f(Context context, String path) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inJustDecodeBounds = true;
    try (InputStream in = openInput(context, path)) {
      BitmapFactory.decodeStream(in, null, opts);
    } catch (Exception e) {
      return new na.b_2(0, 0, 0);
    }
    return new na.b_2(Math.max(opts.outWidth, 0), Math.max(opts.outHeight, 0), 0);
  }

  /** Lower-case extension of a path or url (query and fragment dropped), or "". */
  public static String extensionOf(String path) {
    if (path == null) return "";
    String p = path;
    int cut = p.indexOf('?');
    if (cut >= 0) p = p.substring(0, cut);
    cut = p.indexOf('#');
    if (cut >= 0) p = p.substring(0, cut);
    int dot = p.lastIndexOf('.');
    if (dot < 0 || dot < p.lastIndexOf('/')) return "";
    return p.substring(dot + 1).toLowerCase(Locale.ROOT);
  }

  /** True for "content://" and "file://" strings. */
  public static boolean isUri(String path) {
    return path != null && (path.startsWith("content://") || path.startsWith("file://"));
  }

  /** Opens a file path or a content/file uri string. */
  public static InputStream openInput(Context context, String path) throws IOException {
    if (isUri(path)) {
      InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
      if (in == null) throw new IOException("cannot open " + path);
      return in;
    }
    return new FileInputStream(path);
  }

  private static void setSource(MediaMetadataRetriever r, Context context, String path) {
    if (isUri(path)) {
      r.setDataSource(context, Uri.parse(path));
    } else {
      r.setDataSource(path);
    }
  }

  private static void release(MediaMetadataRetriever r) {
    try {
      r.release();
    } catch (Exception ignored) {
      // nothing to do
    }
  }

  private static int toInt(String s) {
    return (int) t_2.e(s);
  }
}
