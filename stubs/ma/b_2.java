// Stand-in for PictureSelector v3 CropFileEngine: the app starts a crop of srcUri into destinationUri.
package ma;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface b_2 {
  void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource,
      int requestCode);
}
