// Stand-in for Glide's DiskCacheStrategy (obfuscated o1.j_2): says whether a load may use the disk cache.
package o1;

public final class j_2 {
    /** ALL: remote data is read from and written to the disk cache. */
    public static final j_2 a = new j_2(true);
    /** NONE: the disk cache is not used (the tree picks it for local "/storage" paths). */
    public static final j_2 b = new j_2(false);
    /** RESOURCE: the tree's default for network images; here it also uses the disk cache. */
    public static final j_2 d = new j_2(true);

    private final boolean useDisk;

    private j_2(boolean useDisk) {
        this.useDisk = useDisk;
    }

    public boolean usesDiskCache() {
        return useDisk;
    }
}
