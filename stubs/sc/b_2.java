// Stand-in for UCrop: start (renamed k) launches the system crop screen
// ("com.android.camera.action.CROP") on source with output to destination, for result. Where no app
// takes that intent (or the output uri can't be handed over), the source is copied unchanged to the
// destination instead; then no result reaches onActivityResult.
package sc;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class b_2 {
  private static final String TAG = "UCrop";
  private final Uri source;
  private final Uri destination;
  private final ArrayList<String> dataSource;
  private d_2 imageEngine;

  private b_2(Uri source, Uri destination, ArrayList<String> dataSource) {
    this.source = source;
    this.destination = destination;
    this.dataSource = dataSource == null ? new ArrayList<>() : dataSource;
  }

  /** of(source, destination, dataSource) */
  public static b_2 i(Uri source, Uri destination, ArrayList<String> dataSource) {
    return new b_2(source, destination, dataSource);
  }

  /** setImageEngine (kept; the system crop screen loads its own image) */
  public b_2 j(d_2 engine) {
    imageEngine = engine;
    return this;
  }

  /** start(context, fragment, requestCode): for result on the fragment when given, else the activity. */
  public void k(Context context, Fragment fragment, int requestCode) {
    Intent crop = new Intent("com.android.camera.action.CROP");
    crop.setDataAndType(source, "image/*");
    crop.putExtra("crop", "true");
    crop.putExtra("scale", true);
    crop.putExtra("return-data", false);
    crop.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    crop.putExtra("outputFormat", "JPEG");
    crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    boolean started = false;
    if (crop.resolveActivity(context.getPackageManager()) != null) {
      try {
        if (fragment != null && fragment.isAdded()) {
          fragment.startActivityForResult(crop, requestCode);
          started = true;
        } else if (context instanceof Activity) {
          ((Activity) context).startActivityForResult(crop, requestCode);
          started = true;
        }
      } catch (RuntimeException e) {  // ActivityNotFound, or a file:// output refused on Android 7+
        Log.w(TAG, "crop screen not started", e);
      }
    }
    if (!started) {
      Log.w(TAG, "no crop screen: copying " + source + " to " + destination + " unchanged");
      copy(context, source, destination);
    }
  }

  private static void copy(Context context, Uri from, Uri to) {
    ContentResolver resolver = context.getContentResolver();
    try (InputStream in = resolver.openInputStream(from); OutputStream out = openOutput(resolver, to)) {
      if (in == null || out == null) throw new IOException("cannot open " + from + " or " + to);
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    } catch (IOException | RuntimeException e) {
      Log.w(TAG, "copy failed", e);
    }
  }

  private static OutputStream openOutput(ContentResolver resolver, Uri to) throws IOException {
    if (ContentResolver.SCHEME_FILE.equals(to.getScheme()) || to.getScheme() == null) {
      File file = new File(to.getPath());
      File parent = file.getParentFile();
      if (parent != null && !parent.isDirectory()) parent.mkdirs();
      return new FileOutputStream(file);
    }
    return resolver.openOutputStream(to);
  }
}
