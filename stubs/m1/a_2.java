// Stand-in for Glide's DataSource (obfuscated m1.a_2): where a loaded image came from.
package m1;

public enum a_2 {
    LOCAL, REMOTE, DATA_DISK_CACHE, MEMORY_CACHE
}
