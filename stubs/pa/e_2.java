// Stand-in for PictureSelector v3 OnPermissionDeniedListener (set by PictureSelectionModel.k).
// The system picker used here needs no permission, so this stand-in never calls it.
package pa;

import androidx.fragment.app.Fragment;

public interface e_2 {
  /** A permission was refused; call.onCall(true) when the user went to grant it. */
  void onDenied(Fragment fragment, String[] permissionArray, int requestCode, c_2<Boolean> call);
}
