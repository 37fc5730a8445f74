// Stand-in for PictureSelector v3 SandboxTransformUtils: copies a picked media uri into the app's
// private files so it can be read as a plain file.
package ya;

import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class l_2 {
  private l_2() {}

  /**
   * copyPathToSandbox: a content/file uri is copied to files/Sandbox/ (external app dir when there is
   * one) and the copy's absolute path is returned; a plain file path is returned as it is; null when
   * the copy fails.
   */
  public static String a(Context context, String path, String mimeType) {
    if (context == null || path == null || path.isEmpty()) return null;
    if (!j_2.isUri(path)) return path;
    File base = context.getExternalFilesDir(null);
    if (base == null) base = context.getFilesDir();
    File dir = new File(base, "Sandbox");
    if (!dir.isDirectory() && !dir.mkdirs()) return null;
    File out = new File(dir, d_2.c("") + extensionFor(path, mimeType));
    try (InputStream in = j_2.openInput(context, path); OutputStream os = new FileOutputStream(out)) {
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
      return out.getAbsolutePath();
    } catch (Exception e) {
      Log.w("SandboxTransform", "copy failed: " + path, e);
      out.delete();
      return null;
    }
  }

  private static String extensionFor(String path, String mimeType) {
    String ext = j_2.extensionOf(path);
    if (!ext.isEmpty() && !j_2.i(path).isEmpty()) return "." + ext;
    if ("image/jpeg".equals(mimeType)) return ".jpg";
    String fromMime = mimeType == null ? null
        : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    if (fromMime != null) return "." + fromMime;
    return mimeType != null && mimeType.startsWith("video") ? ".mp4" : ".jpg";
  }
}
