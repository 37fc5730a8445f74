// Stand-in for xUtils3's DbManager: stores @Table/@Column beans in an SQLite database
// (SQLiteDatabase via SQLiteOpenHelper); the table is created from the annotations on first use.
package org.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores annotated beans in SQLite as xUtils3's DbManager does, but here it is a class with
 * unchecked exceptions (SQLException, IllegalStateException, IllegalArgumentException), while the
 * xUtils3 interface declares the checked DbException on its methods.
 */
public class DbManager {
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> tablesReady = new HashSet<>();

    DbManager(Context context, DaoConfig config) {
        helper = new SQLiteOpenHelper(context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created on first use of each bean class
            }

            /** A version change drops every table; they are rebuilt from the annotations. */
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                List<String> tables = new ArrayList<>();
                try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                        + " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null)) {
                    while (c.moveToNext()) {
                        tables.add(c.getString(0));
                    }
                }
                for (String table : tables) {
                    db.execSQL("DROP TABLE IF EXISTS " + quote(table));
                }
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    /** The row with this primary key, or null. */
    public synchronized <T> T findById(Class<T> entityType, Object idValue) {
        SQLiteDatabase db = open(entityType);
        Field id = idField(entityType);
        try (Cursor c = db.query(quote(tableName(entityType)), null, quote(id.getAnnotation(Column.class).name()) + "=?",
                new String[]{String.valueOf(idValue)}, null, null, null, "1")) {
            if (!c.moveToFirst()) {
                return null;
            }
            Constructor<T> ctor = entityType.getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            for (Field f : columnFields(entityType)) {
                int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
                if (i < 0) {
                    continue;
                }
                if (c.isNull(i)) {
                    if (!f.getType().isPrimitive()) {
                        f.set(entity, null);
                    }
                } else {
                    f.set(entity, read(c, i, f.getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + entityType.getName() + " from its row", e);
        }
    }

    /** Every row of the bean's table, in insertion order. */
    public synchronized <T> List<T> findAll(Class<T> entityType) {
        // The open call creates a missing table, so a bean type with no table yet gives an empty
        // list here, while xUtils3 gives null in that case.
        SQLiteDatabase db = open(entityType);
        List<T> rows = new ArrayList<>();
        try (Cursor c = db.query(quote(tableName(entityType)), null, null, null, null, null, null)) {
            Constructor<T> ctor = entityType.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T entity = ctor.newInstance();
                for (Field f : columnFields(entityType)) {
                    int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    f.set(entity, read(c, i, f.getType()));
                }
                rows.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + entityType.getName() + " from its rows", e);
        }
        return rows;
    }

    /** Inserts the bean as a new row; an existing primary key makes it throw android.database.SQLException. */
    public synchronized void save(Object entity) {
        Class<?> type = entity.getClass();
        SQLiteDatabase db = open(type);
        ContentValues values = new ContentValues();
        Field generatedId = null;
        try {
            for (Field f : columnFields(type)) {
                Column col = f.getAnnotation(Column.class);
                if (col.isId() && isGenerated(f)) {
                    generatedId = f;
                    continue;
                }
                put(values, col.name(), f.get(entity));
            }
            long rowId = db.insertOrThrow(quote(tableName(type)), null, values);
            // Here save writes the generated key back into the bean; in xUtils3 only saveBindingId
            // does that, and save leaves the id field as it was.
            if (generatedId != null) {
                generatedId.set(entity, generatedId.getType() == long.class || generatedId.getType() == Long.class
                        ? (Object) rowId : (Object) (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void deleteById(Class<?> entityType, Object idValue) {
        SQLiteDatabase db = open(entityType);
        Field id = idField(entityType);
        db.delete(quote(tableName(entityType)), quote(id.getAnnotation(Column.class).name()) + "=?",
                new String[]{String.valueOf(idValue)});
    }

    private SQLiteDatabase open(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!tablesReady.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(type))).append(" (");
            List<Field> fields = columnFields(type);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                Column col = f.getAnnotation(Column.class);
                sql.append(i > 0 ? ", " : "").append(quote(col.name())).append(' ').append(sqlType(f.getType()));
                if (col.isId()) {
                    sql.append(isGenerated(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            db.execSQL(sql.append(')').toString());
            tablesReady.add(type);
        }
        return db;
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        return table.name();
    }

    /** The @Column fields of the class and its superclasses, superclass fields first. */
    private static List<Field> columnFields(Class<?> type) {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        if (fields.isEmpty()) {
            throw new IllegalArgumentException(type.getName() + " has no @Column fields");
        }
        return fields;
    }

    private static Field idField(Class<?> type) {
        for (Field f : columnFields(type)) {
            if (f.getAnnotation(Column.class).isId()) {
                return f;
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no @Column(isId = true)");
    }

    private static boolean isGenerated(Field f) {
        Class<?> t = f.getType();
        return f.getAnnotation(Column.class).autoGen()
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // Dates, chars and the other types that xUtils3 handles through its column converters are
        // refused here with IllegalArgumentException.
        throw new IllegalArgumentException("unsupported column type " + t.getName());
    }

    private static void put(ContentValues values, String name, Object v) {
        if (v == null) {
            values.putNull(name);
        } else if (v instanceof String) {
            values.put(name, (String) v);
        } else if (v instanceof Boolean) {
            values.put(name, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(name, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(name, ((Number) v).longValue());
        } else if (v instanceof byte[]) {
            values.put(name, (byte[]) v);
        } else {
            throw new IllegalArgumentException("unsupported column value " + v.getClass().getName());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == byte[].class) {
            return c.getBlob(i);
        }
        throw new IllegalArgumentException("unsupported column type " + t.getName());
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /** Names the database file and its schema version. */
    public static class DaoConfig {
        String dbName = "xUtils.db";
        int dbVersion = 1;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }
    }
}
