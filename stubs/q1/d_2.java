// Stand-in for Glide's DiskLruCacheFactory (obfuscated q1.d_2): a disk cache folder and its size limit in bytes.
package q1;

import java.io.File;

public class d_2 {
    private final File folder;
    private final long maxBytes;

    public d_2(String folder, long maxBytes) {
        this.folder = new File(folder);
        this.maxBytes = maxBytes;
    }

    public File folder() {
        return folder;
    }

    public long maxBytes() {
        return maxBytes;
    }
}
