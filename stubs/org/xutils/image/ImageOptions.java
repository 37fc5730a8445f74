// Stand-in for xUtils3's ImageOptions: loading/failure drawables and memory-cache use for
// x.image().bind().
package org.xutils.image;

public class ImageOptions {
    private int loadingDrawableId;
    private int failureDrawableId;
    private boolean useMemCache = true;

    int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    int getFailureDrawableId() {
        return failureDrawableId;
    }

    boolean isUseMemCache() {
        return useMemCache;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setLoadingDrawableId(int id) {
            options.loadingDrawableId = id;
            return this;
        }

        public Builder setFailureDrawableId(int id) {
            options.failureDrawableId = id;
            return this;
        }

        public Builder setUseMemCache(boolean useMemCache) {
            options.useMemCache = useMemCache;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
