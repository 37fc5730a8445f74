/*
 * A Room database at schema version 2 that holds only the downfile table. Its thin helpers forward
 * to DownFileDao for updates, raw selects, lookups and deletes.
 */
package com.example.threelibrary.database.down;

import androidx.room.Database;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.example.threelibrary.database.BaseDatabase;

import java.util.List;

@Database(entities = {DownFile.class}, version = 2)
public abstract class DownFileDatabase extends BaseDatabase<DownFileDao, DownFile> {

    @Override
    public abstract DownFileDao dao();



    public void replace(DownFile downFile) {
        // Room's @Update only changes an existing row with the same mid; if no such row exists,
        // nothing is written.
        dao().update(downFile);
    }

    public List<DownFile> select(String sql,Object ...objects) {
        // Each vararg binds, in order, to a ? placeholder in sql; for example, select("SELECT *
        // FROM downfile WHERE status = ?", 1).
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql, objects);
        return dao().select(query);
    }

    public DownFile findByMid(String mid) {
        return dao().getDownFileByMId(mid);
    }

    public DownFile delete(DownFile df) {
        dao().delete(df);
        // Returns the argument itself, whether or not a row was removed.
        return df;
    }

    //根据taskid查询
    public DownFile getDownFileByTaskId(long taskId) {return dao().getDownFileByTaskId(taskId);}

}
