// Stand-in for PictureSelector v3 SelectorConfig: the settings of the current selection, written by
// PictureSelectionModel and read when the result is converted (PictureSelector.d) and by the
// tree's SandboxFileLoader. Fields the tree reads keep their obfuscated names.
package ka;

import android.content.Context;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
  /** chooseMode (ka.e_2) */
  public int a = e_2.c();
  /** image / video / audio mime types to keep (empty = any) */
  public List<String> R = new ArrayList<>();
  public List<String> S = new ArrayList<>();
  public List<String> T = new ArrayList<>();
  /** isGif: keep gifs */
  public boolean E;
  /** filterVideoMaxSecond, in ms (0 = off) */
  public int q;
  /** filterVideoMinSecond, in ms (0 = off) */
  public int r;

  // settings with no obfuscated name in the tree
  public Context appContext;
  public int selectionMode = 2;         // 1 single, 2 multiple
  public int maxSelectNum = 9;
  public List<LocalMedia> selectedData = new ArrayList<>();
  public boolean displayCamera;
  public int videoQuality = 1;
  public int recordVideoMaxSecond;
  public ImageEngine imageEngine;
  public ma.a_2 compressEngine;
  public ma.b_2 cropEngine;
  public ma.f_2 sandboxEngine;
  public pa.e_2 permissionDeniedListener;
  public pa.g_2 permissionsInterceptListener;
  public pa.f_2 permissionDescriptionListener;
}
