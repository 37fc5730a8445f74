// Stand-in for Android-Image-Cropper's CropImage: start() launches the system crop intent
// ("com.android.camera.action.CROP") for result; getActivityResult reads the returned data Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * A null Intent gives a result with a null Uri here, while the library returns null itself.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private int aspectX;
        private int aspectY;
        // Shape, title, flipping and the menu button's title have no counterpart in the system
        // crop intent (it always crops a rectangle); they are only kept.
        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        private String activityTitle;
        private boolean allowFlipping = true;
        private String cropMenuCropButtonTitle;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setActivityTitle(String title) {
            this.activityTitle = title;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
            this.allowFlipping = allowFlipping;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(String title) {
            this.cropMenuCropButtonTitle = title;
            return this;
        }

        /**
         * Unlike the library, which opens its own crop screen, this sends the system crop intent
         * and adds the aspect ratio only when both parts are positive.
         */
        public void start(Activity activity) {
            Intent intent = new Intent("com.android.camera.action.CROP")
                    .setDataAndType(source, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra("crop", "true")
                    .putExtra("return-data", false);
            if (aspectX > 0 && aspectY > 0) {
                intent.putExtra("aspectX", aspectX).putExtra("aspectY", aspectY);
            }
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped image, or null when the crop app returned none. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return uri == null ? new Exception("the crop app returned no image") : null;
        }
    }
}
