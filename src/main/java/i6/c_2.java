package i6;

import cache.CacheEntity;

/** An entry of BaseApplication.requestCacheDao (stored answers of requests), under the short names TrStatic uses. */
public class c_2 extends CacheEntity {
    public void g(String key) {
        setKey(key);
    }

    public void e(String value) {
        setValue(value);
    }

    public void j(long time) {
        setCreateTime(time);
        setUpdateTime(time);
    }

    public String a() {
        return getValue();
    }
}
