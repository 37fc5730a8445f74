package com.example.threelibrary.util;

import android.widget.ImageView;

import com.example.threelibrary.model.Photo;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** Loads the photos of the photo viewer (items are Photo beans or image URLs). */
public class PhotoImageLoader implements XPopupImageLoader {
    @Override
    public void loadImage(int position, Object item, ImageView imageView) {
        String url = item instanceof Photo ? ((Photo) item).getImgUrl() : String.valueOf(item);
        TrStatic.loadImageDefaultBg(imageView, url);
    }
}
