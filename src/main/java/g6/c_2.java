package g6;

import cache.CacheEntity;

/** An entry of BaseApplication.cacheDao, under the short names TrStatic uses. */
public class c_2 extends CacheEntity {
    public void h(String key) {
        setKey(key);
    }

    public void f(String value) {
        setValue(value);
    }

    public void k(long time) {
        setCreateTime(time);
        setUpdateTime(time);
    }

    public String a() {
        return getValue();
    }
}
