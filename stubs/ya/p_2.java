// Stand-in for PictureSelector v3 SortUtils.
package ya;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.Collections;
import java.util.List;

public final class p_2 {
  private p_2() {}

  /** sortLocalMediaAddedTime: newest first */
  public static void f(List<LocalMedia> list) {
    Collections.sort(list, (x, y) -> Long.compare(y.getDateAddedTime(), x.getDateAddedTime()));
  }
}
