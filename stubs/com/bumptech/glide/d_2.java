// Stand-in for GlideBuilder (obfuscated com.bumptech.glide.d_2): sets the shared loader's disk cache.
package com.bumptech.glide;

public class d_2 {
    /** setDiskCache(factory): remote images are kept in that folder, up to its size limit. */
    public d_2 b(q1.d_2 diskCache) {
        ImageLoader.get().setDiskCache(diskCache.folder(), diskCache.maxBytes());
        return this;
    }
}
