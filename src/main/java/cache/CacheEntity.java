/*
 * Holds one cache row: its key, the stored text and three millisecond times. CacheDao fills these
 * from a row and writes them back in save.
 */
package cache;

/** One key/value entry of the app's caches (CacheDao), with its times in milliseconds. */
public class CacheEntity {
    private String key;
    private String value;
    private long createTime;
    private long updateTime;
    /**
     * Only stored here; no code in this class compares it with the clock.
     */
    private long expireTime;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** Sets both the create and the update time. */
    public void setCreateAndUpdateTime(long time) {
        // One value keeps a new entry's two times equal, e.g. 1000 sets both createTime and
        // updateTime to 1000.
        setCreateTime(time);
        setUpdateTime(time);
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
