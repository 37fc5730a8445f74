// Stand-in for PictureSelector v3 PictureMimeType: tests on mime types and on url/path endings.
package ka;

import java.util.Locale;

public final class d_2 {
  private d_2() {}

  /** isHasAudio(mimeType) */
  public static boolean e(String mimeType) {
    return mimeType != null && mimeType.startsWith("audio");
  }

  /** isHasGif(mimeType) */
  public static boolean g(String mimeType) {
    return mimeType != null && mimeType.equalsIgnoreCase("image/gif");
  }

  /** isHasHttp(path) */
  public static boolean i(String path) {
    if (path == null) return false;
    String p = path.toLowerCase(Locale.ROOT);
    return p.startsWith("http://") || p.startsWith("https://");
  }

  /** isHasImage(mimeType) */
  public static boolean j(String mimeType) {
    return mimeType != null && mimeType.startsWith("image");
  }

  /** isHasVideo(mimeType) */
  public static boolean k(String mimeType) {
    return mimeType != null && mimeType.startsWith("video");
  }

  /** isUrlHasGif(path): the path ends in .gif */
  public static boolean n(String path) {
    return "gif".equals(ya.j_2.extensionOf(path));
  }

  /** isUrlHasImage(path): the path ends in an image extension */
  public static boolean o(String path) {
    return ya.j_2.i(path).startsWith("image");
  }
}
