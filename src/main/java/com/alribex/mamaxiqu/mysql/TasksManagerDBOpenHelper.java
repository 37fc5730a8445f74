/*
 * Creates the download-tasks database at version 1 with a single table. Its column names come from
 * TasksManagerModel's constants, so the schema and the model's toContentValues share one set of
 * names.
 */
package com.alribex.mamaxiqu.mysql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载任务数据库: the database of TasksManagerDBController, one table of download tasks.
 */
public class TasksManagerDBOpenHelper extends SQLiteOpenHelper {
    public final static String DATABASE_NAME = "tasksmanager.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for databases that already exist.
     */
    public final static int DATABASE_VERSION = 1;

    public TasksManagerDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY and every other column, file size included, is text. IF NOT
        // EXISTS makes the statement harmless if the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TasksManagerDBController.TABLE_NAME + " ("
                + TasksManagerModel.ID + " INTEGER PRIMARY KEY, "
                + TasksManagerModel.NAME + " VARCHAR, "
                + TasksManagerModel.URL + " VARCHAR, "
                + TasksManagerModel.PATH + " VARCHAR, "
                + TasksManagerModel.FROMSOURCE + " VARCHAR, "
                + TasksManagerModel.XIQUID + " VARCHAR, "
                + TasksManagerModel.FILESIZE + " VARCHAR, "
                + TasksManagerModel.COVERIMG + " VARCHAR, "
                + TasksManagerModel.PARENTMID + " VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
