/*
 * Keeps server answers in a local SQLite table keyed by id. relace writes a row and overwrites any
 * earlier row with that id, and getOneTasks reads rows back into CacheManagerModel objects. The
 * schema comes from OpenHelper and the column names from CacheManagerModel's constants, so a
 * column change must be made in both classes.
 */
package com.example.threelibrary.mysql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.threelibrary.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存数据库: server answers kept in SQLite ("cachemanager" table), one row per id. The database
 * opens on first use, with the application's context when none was given.
 */
public class CacheManagerDBController {
    public final static String TABLE_NAME = "cachemanager";
    private Context context;
    private SQLiteDatabase db;

    public CacheManagerDBController() {
    }

    public CacheManagerDBController(Context context) {
        this.context = context;
    }

    /**
     * synchronized so two threads cannot each open a database at the same moment; once opened, the
     * handle is kept, so later calls ignore any change to the context or to BaseApplication.app.
     */
    private synchronized SQLiteDatabase db() {
        if (db == null) {
            Context c = context != null ? context : BaseApplication.app;
            db = new OpenHelper(c).getWritableDatabase();
        }
        return db;
    }

    /** The rows stored under this id (none or one). */
    public List<CacheManagerModel> getOneTasks(String id) {
        List<CacheManagerModel> list = new ArrayList<>();
        // The id is passed as a bound argument, so quotes or other SQL characters in it cannot
        // change the query.
        Cursor c = db().query(TABLE_NAME, null, CacheManagerModel.ID + "=?", new String[]{id}, null, null, null);
        // The finally block closes the cursor even if reading a column throws.
        try {
            while (c.moveToNext()) {
                CacheManagerModel model = new CacheManagerModel();
                model.setId(c.getString(c.getColumnIndex(CacheManagerModel.ID)));
                model.setData(c.getString(c.getColumnIndex(CacheManagerModel.DATA)));
                model.setCreateat(c.getLong(c.getColumnIndex(CacheManagerModel.CREATEAT)));
                model.setUpdatedat(c.getLong(c.getColumnIndex(CacheManagerModel.UPDATEDAT)));
                model.setEndat(c.getLong(c.getColumnIndex(CacheManagerModel.ENDAT)));
                list.add(model);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** 替换: stores the row, replacing the one with the same id. */
    public long relace(CacheManagerModel model) {
        // replace removes any row with the same primary key before inserting, so the stored
        // createat is whatever the model carries, not the old row's value; it returns the new row
        // id, or -1 on error.
        return db().replace(TABLE_NAME, null, model.toContentValues());
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            // Version 1 of cachemanager.db; onUpgrade does nothing, so raising this number would
            // leave the existing table as it is.
            super(context, "cachemanager.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // id is the primary key, which is what lets replace overwrite a row by id.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + CacheManagerModel.ID + " VARCHAR PRIMARY KEY, "
                    + CacheManagerModel.DATA + " TEXT, "
                    + CacheManagerModel.CREATEAT + " INTEGER, "
                    + CacheManagerModel.UPDATEDAT + " INTEGER, "
                    + CacheManagerModel.ENDAT + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
