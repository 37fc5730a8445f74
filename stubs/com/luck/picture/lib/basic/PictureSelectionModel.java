// Stand-in for PictureSelector v3 PictureSelectionModel: collects the selection settings into the
// current config (ka.f_2) and, in forResult (renamed a), starts the system picker for result.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {
  private final Activity activity;
  private final ka.f_2 config;

  PictureSelectionModel(Activity activity, ka.f_2 config) {
    this.activity = activity;
    this.config = config;
  }

  /** selectionMode: 1 single, 2 multiple */
  public PictureSelectionModel o(int selectionMode) {
    config.selectionMode = selectionMode;
    return this;
  }

  /** setMaxSelectNum */
  public PictureSelectionModel g(int maxSelectNum) {
    config.maxSelectNum = maxSelectNum;
    return this;
  }

  /** setSelectedData: already chosen items; they count against the maximum. */
  public PictureSelectionModel n(List<LocalMedia> selected) {
    config.selectedData = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
    return this;
  }

  /** isDisplayCamera (kept; the system picker decides whether it offers a camera) */
  public PictureSelectionModel b(boolean displayCamera) {
    config.displayCamera = displayCamera;
    return this;
  }

  /** setPermissionDeniedListener (kept; the system picker asks for no permission) */
  public PictureSelectionModel k(pa.e_2 listener) {
    config.permissionDeniedListener = listener;
    return this;
  }

  /** setPermissionsInterceptListener (kept; the system picker asks for no permission) */
  public PictureSelectionModel i(pa.g_2 listener) {
    config.permissionsInterceptListener = listener;
    return this;
  }

  /** setPermissionDescriptionListener (kept; the system picker asks for no permission) */
  public PictureSelectionModel j(pa.f_2 listener) {
    config.permissionDescriptionListener = listener;
    return this;
  }

  /** setSandboxFileEngine: called for each item in PictureSelector.d */
  public PictureSelectionModel m(ma.f_2 engine) {
    config.sandboxEngine = engine;
    return this;
  }

  /** setImageEngine (kept; the system picker draws its own thumbnails) */
  public PictureSelectionModel f(ImageEngine engine) {
    config.imageEngine = engine;
    return this;
  }

  /** setCompressEngine (kept, not applied: see PictureSelector.obtainSelectorList) */
  public PictureSelectionModel c(ma.a_2 engine) {
    config.compressEngine = engine;
    return this;
  }

  /** setCropEngine (kept, not applied: see PictureSelector.obtainSelectorList) */
  public PictureSelectionModel d(ma.b_2 engine) {
    config.cropEngine = engine;
    return this;
  }

  /** setVideoQuality (kept; no camera recording here) */
  public PictureSelectionModel p(int quality) {
    config.videoQuality = quality;
    return this;
  }

  /** setRecordVideoMaxSecond (kept; no camera recording here) */
  public PictureSelectionModel l(int seconds) {
    config.recordVideoMaxSecond = seconds;
    return this;
  }

  /** setFilterVideoMaxSecond: longer videos are dropped from the result */
  public PictureSelectionModel e(int seconds) {
    config.q = seconds * 1000;
    return this;
  }

  /**
   * forResult: starts the system picker (ACTION_GET_CONTENT, else ACTION_PICK) for the chosen type;
   * several items may be chosen when selectionMode is multiple and the maximum is above 1. The
   * activity gets the answer in onActivityResult(requestCode, ...); read it with PictureSelector.d.
   */
  public void a(int requestCode) {
    String type;
    Uri store;
    if (config.a == ka.e_2.d()) {
      type = "video/*";
      store = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    } else if (config.a == ka.e_2.b()) {
      type = "audio/*";
      store = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    } else if (config.a == ka.e_2.c()) {
      type = "image/*";
      store = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    } else {
      type = "*/*";
      store = MediaStore.Files.getContentUri("external");
    }
    int room = config.maxSelectNum - config.selectedData.size();
    boolean multiple = config.selectionMode != 1 && room > 1;

    Intent get = new Intent(Intent.ACTION_GET_CONTENT);
    get.setType(type);
    get.addCategory(Intent.CATEGORY_OPENABLE);
    if (config.a == ka.e_2.a()) {
      get.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
    }
    if (multiple) get.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    try {
      activity.startActivityForResult(get, requestCode);
      return;
    } catch (ActivityNotFoundException e) {
      Log.w("PictureSelector", "no ACTION_GET_CONTENT handler, trying ACTION_PICK");
    }
    Intent pick = new Intent(Intent.ACTION_PICK);
    pick.setDataAndType(store, type);
    if (multiple) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    try {
      activity.startActivityForResult(pick, requestCode);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, "No app to pick media", Toast.LENGTH_SHORT).show();
    }
  }
}
