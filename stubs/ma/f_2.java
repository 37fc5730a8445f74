// Stand-in for PictureSelector v3 UriToFileTransformEngine: the app copies a picked uri into an
// app-private file and answers call.a(srcPath, sandboxPath).
package ma;

import android.content.Context;

public interface f_2 {
  void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, pa.d_2 call);
}
