// Stand-in for PictureSelector v3 OnPermissionsInterceptListener (set by PictureSelectionModel.i).
// The system picker used here needs no permission, so this stand-in never calls it.
package pa;

import androidx.fragment.app.Fragment;

public interface g_2 {
  /** Request the permissions yourself and answer through call. */
  void requestPermission(Fragment fragment, String[] permissionArray, h_2 call);

  /** Whether the permissions are already granted. */
  boolean hasPermissions(Fragment fragment, String[] permissionArray);
}
