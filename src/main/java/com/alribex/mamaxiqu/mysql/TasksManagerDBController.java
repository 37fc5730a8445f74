/*
 * Stores download task records in a local SQLite table and reads them back as TasksManagerModel
 * objects. The constructor opens one writable database that every method shares. addTask inserts a
 * row keyed by an id derived from url and path, updateFileSize later fills in the size column for
 * that id, removeTask deletes by id, and getAllTasks returns every row as a list.
 */
package com.alribex.mamaxiqu.mysql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TasksManagerDBController {

    public final static String TABLE_NAME = "tasksmanger";
    private final SQLiteDatabase db;
    public Context context;
    public TasksManagerDBController(Context context) {
        // The database is opened once here and kept for the object's life, so no method reopens
        // it.
        final TasksManagerDBOpenHelper dbHelper = new TasksManagerDBOpenHelper(context);
        this.context = context;
        db = dbHelper.getWritableDatabase();
    }

    public List<TasksManagerModel> getAllTasks() {
        String sql = "SELECT * FROM "+TABLE_NAME;
        Cursor c = db.rawQuery(sql,null);
        final List<TasksManagerModel> list = new ArrayList<>();

        try {
            // newest rows first: walk the cursor from the end
            if (!c.moveToLast()) {
                // An empty table makes moveToLast fail, so an empty list is returned, and the
                // finally block still closes the cursor.
                return list;
            }

            do {
                final int columnCount = c.getColumnCount();
                final TasksManagerModel model = new TasksManagerModel();
                // Columns are looked up by name, so the column order in the table does not affect
                // this mapping.
                model.setId(c.getInt(c.getColumnIndex("id")));
                model.setName(c.getString(c.getColumnIndex("name")));
                model.setUrl(c.getString(c.getColumnIndex("url")));
                model.setPath(c.getString(c.getColumnIndex("path")));
                model.setFromsource(c.getString(c.getColumnIndex("fromsource")));
                model.setXiquId(c.getString(c.getColumnIndex("xiquId")));
                model.setFileSize(c.getString(c.getColumnIndex("fileSize")));
                model.setCoverImg(c.getString(c.getColumnIndex("coverImg")));
                model.setParentMId(c.getString(c.getColumnIndex("parentMId")));


                list.add(model);
            } while (c.moveToPrevious());
        } finally {
            if (c!=null){
                c.close();
            }
        }

        return list;
    }



    public TasksManagerModel addTask(final String url, final String path,final String name,final String from,final String xiquId,final String coverImg,final String parentMId) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) return null;

        // The id depends only on url and path, so the same pair always yields the same id, and
        // removeTask and updateFileSize match rows by that id.
        final int id = FileDownloadUtils.generateId(url, path);
        final TasksManagerModel tasksManagerModel=new TasksManagerModel();
        tasksManagerModel.setId(id);
        tasksManagerModel.setName(name);
        tasksManagerModel.setUrl(url);
        tasksManagerModel.setPath(path);
        tasksManagerModel.setFromsource(from);
        tasksManagerModel.setXiquId(xiquId);
        tasksManagerModel.setCoverImg(coverImg);
        tasksManagerModel.setParentMId(parentMId);
        // The model's fileSize is not set here; updateFileSize supplies it later. insert returns
        // -1 on failure, which turns into a null result.
        final long count = db.insert(TABLE_NAME, null, tasksManagerModel.toContentValues());
        return count != -1 ? tasksManagerModel : null;
    }

    public void removeTask(final String id) {

        String[] whereArgs = { String.valueOf(id)};
        // delete returns how many rows matched, and that count is what gets logged; zero means no
        // row had this id.
        long saveId = db.delete(TABLE_NAME, "id=?",
                whereArgs);
        Logger.d(saveId);
    }

    public void updateFileSize(final String id,String fileSize) {

        String[] whereArgs = { String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("fileSize",fileSize);
        // update likewise returns the number of rows changed, not a row id.
        long saveId = db.update(TABLE_NAME, values, "id=?",
                whereArgs);
        Logger.d(saveId);
    }



}
