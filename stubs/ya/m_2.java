// Stand-in for PictureSelector v3 SdkVersionUtils.
package ya;

import android.os.Build;

public final class m_2 {
  private m_2() {}

  /** isQ: Android 10 or later */
  public static boolean f() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  }
}
