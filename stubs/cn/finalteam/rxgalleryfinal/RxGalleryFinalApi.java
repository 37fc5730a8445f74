// Stand-in for RxGalleryFinal's RxGalleryFinalApi: open() starts the system picker
// (ACTION_GET_CONTENT) for result from a headless fragment, which hands the picked file to the callback.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class RxGalleryFinalApi {
    /** setType's first argument for videos (images are 801, anything else too). */
    private static final int TYPE_VIDEO = 802;

    private final Activity activity;
    private String mimeType = "image/*";
    private RxBusResultDisposable<ImageRadioResultEvent> radioResult;

    private RxGalleryFinalApi(Activity activity) {
        this.activity = activity;
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi(activity);
    }

    /** type: 801 image, 802 video; selection: 1 single (the only mode the picker offers here). */
    public RxGalleryFinalApi setType(int type, int selection) {
        mimeType = type == TYPE_VIDEO ? "video/*" : "image/*";
        return this;
    }

    public RxGalleryFinalApi setImageRadioResultEvent(RxBusResultDisposable<ImageRadioResultEvent> result) {
        this.radioResult = result;
        return this;
    }

    public void open() {
        PickFragment fragment = new PickFragment();
        fragment.mimeType = mimeType;
        fragment.result = radioResult;
        activity.getFragmentManager().beginTransaction().add(fragment, "rxgalleryfinal-pick").commitNow();
        fragment.pick();
    }

    /** Headless fragment: owns the startActivityForResult so the result comes back here. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x6701;
        String mimeType;
        RxBusResultDisposable<ImageRadioResultEvent> result;

        void pick() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType)
                    .addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            Uri uri = data == null ? null : data.getData();
            String path = resultCode == Activity.RESULT_OK && uri != null ? toPath(getActivity(), uri) : null;
            // A result arriving after the activity was re-created has no callback left (result == null).
            if (path != null && result != null) {
                result.deliver(new ImageRadioResultEvent(new ImageCropBean(path)));
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** The file path of a picked uri: its MediaStore path, else a copy in the cache folder. */
    static String toPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String data = cursor.getString(0);
                if (data != null && new File(data).canRead()) {
                    return data;
                }
            }
        } catch (RuntimeException e) {
            Log.w("RxGalleryFinal", "no MediaStore path for " + uri, e);
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            in.transferTo(out);
            return copy.getPath();
        } catch (Exception e) {
            Log.e("RxGalleryFinal", "cannot read " + uri, e);
            return null;
        }
    }
}
