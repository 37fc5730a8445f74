// Stand-in for PictureSelector v3 OnPermissionDescriptionListener (set by PictureSelectionModel.j).
// The system picker used here needs no permission, so this stand-in never calls it.
package pa;

import androidx.fragment.app.Fragment;

public interface f_2 {
  /** Show why the permissions are wanted. */
  void onPermissionDescription(Fragment fragment, String[] permissionArray);

  /** Hide that description again. */
  void onDismiss(Fragment fragment);
}
