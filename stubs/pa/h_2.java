// Stand-in for PictureSelector v3 OnRequestPermissionListener: the answer of a permission request.
package pa;

public interface h_2 {
  void onCall(String[] permissionArray, boolean isResult);
}
