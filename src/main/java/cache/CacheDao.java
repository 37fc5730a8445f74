/*
 * Keeps cache entries in one SQLite table, in a database file of its own named after that table.
 * save writes an entity's five fields as one row, and queryByKey reads rows back into fresh
 * entities made by the factory. getValue builds on queryByKey. Because cacheKey is the primary
 * key, a key has at most one row.
 */
package cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * A key/value cache kept in one SQLite table (one row per key; saving a key again replaces it).
 * a/b/c are the short names TrStatic calls: value of a key, entries of a key, save.
 */
public class CacheDao<E extends CacheEntity> extends SQLiteOpenHelper {
    /**
     * Used both as the table name and as the database file name; it goes into the SQL text as is.
     */
    private final String table;
    /**
     * Makes one empty entity for each row read, so callers get their own CacheEntity subclass
     * back.
     */
    private final Supplier<E> factory;

    public CacheDao(Context context, String table, Supplier<E> factory) {
        // Database file is the table name plus ".db" at version 1, e.g. table "http" gives
        // "http.db".
        super(context, table + ".db", null, 1);
        this.table = table;
        this.factory = factory;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + table + " (cacheKey TEXT PRIMARY KEY, value TEXT, createTime INTEGER, updateTime INTEGER, expireTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<E> queryByKey(String key) {
        List<E> list = new ArrayList<>();
        // A null projection returns every column in table order, which is why indexes 0 to 4 match
        // the CREATE TABLE order. The try block closes the cursor.
        try (Cursor c = getReadableDatabase().query(table, null, "cacheKey = ?", new String[]{key}, null, null, null)) {
            while (c.moveToNext()) {
                E e = factory.get();
                e.setKey(c.getString(0));
                e.setValue(c.getString(1));
                e.setCreateTime(c.getLong(2));
                e.setUpdateTime(c.getLong(3));
                e.setExpireTime(c.getLong(4));
                list.add(e);
            }
        }
        return list;
    }

    public void save(E e) {
        ContentValues values = new ContentValues();
        values.put("cacheKey", e.getKey());
        values.put("value", e.getValue());
        values.put("createTime", e.getCreateTime());
        values.put("updateTime", e.getUpdateTime());
        values.put("expireTime", e.getExpireTime());
        // replace drops any row with the same cacheKey and inserts this one, so createTime is
        // whatever the entity carries, not the first save's.
        getWritableDatabase().replace(table, null, values);
    }

    public void delete(String key) {
        getWritableDatabase().delete(table, "cacheKey = ?", new String[]{key});
    }

    /** The value stored under the key, or null. */
    public String getValue(String key) {
        // An empty list, meaning the key is absent, gives null.
        List<E> list = queryByKey(key);
        return list.isEmpty() ? null : list.get(0).getValue();
    }
}
