package com.example.threelibrary.util;

/**
 * The image loader the photo viewers are given (CustomImageViewerPopup.setLoader / U): loads each
 * item, a Photo bean or an image URL, as PhotoImageLoader does.
 */
public class AppBaseHelper extends PhotoImageLoader {
}
