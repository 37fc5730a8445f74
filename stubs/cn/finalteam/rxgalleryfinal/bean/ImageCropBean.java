// Stand-in for RxGalleryFinal's ImageCropBean: the picked image, by its file path.
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean {
    private final String originalPath;

    public ImageCropBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
