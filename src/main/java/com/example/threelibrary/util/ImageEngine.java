package com.example.threelibrary.util;

/** The image engine handed to the picture selector (the system picker draws its own thumbnails). */
public class ImageEngine implements com.luck.picture.lib.engine.ImageEngine {
    private static final ImageEngine INSTANCE = new ImageEngine();

    public static ImageEngine getInstance() {
        return INSTANCE;
    }
}
