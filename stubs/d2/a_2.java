// Stand-in for Glide's BaseRequestOptions (obfuscated d2.a_2): disk cache strategy, placeholder and size
// for one load, read by com.bumptech.glide.RequestBuilder.
package d2;

import o1.j_2;

public class a_2 {
    /** Glide's Target.SIZE_ORIGINAL: load at the image's own size. */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    private j_2 strategy;
    private int placeholderId;
    private int width;
    private int height;

    /** diskCacheStrategy(strategy) */
    public a_2 g(j_2 strategy) {
        this.strategy = strategy;
        return this;
    }

    /** placeholder(resourceId): shown while loading, and on failure. */
    public a_2 Y(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    /** override(size): the same width and height; SIZE_ORIGINAL keeps the image's own size. */
    public a_2 W(int size) {
        return override(size, size);
    }

    /** dontTransform(): the loader applies no transformations anyway, so nothing changes. */
    public a_2 c() {
        return this;
    }

    public a_2 override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Copies every option the other set onto this one (as Glide's apply does). */
    public a_2 merge(a_2 other) {
        if (other.strategy != null) strategy = other.strategy;
        if (other.placeholderId != 0) placeholderId = other.placeholderId;
        if (other.width != 0 || other.height != 0) {
            width = other.width;
            height = other.height;
        }
        return this;
    }

    public j_2 diskCacheStrategy() {
        return strategy == null ? j_2.d : strategy;
    }

    public int placeholderId() {
        return placeholderId;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
