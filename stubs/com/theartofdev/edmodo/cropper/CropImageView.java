// Stand-in for Android-Image-Cropper's CropImageView; only its CropShape choice is used here.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum CropShape {
        RECTANGLE
    }
}
