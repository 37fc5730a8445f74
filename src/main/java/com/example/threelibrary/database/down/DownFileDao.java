/*
 * A Room DAO for the downfile table. It adds to the inherited writes a full-table read, single-row
 * lookups by mid or by taskId, and raw SQL selects.
 */
package com.example.threelibrary.database.down;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.example.threelibrary.database.BaseDao;

import java.util.List;

@Dao
public interface DownFileDao extends BaseDao<DownFile> {

    @RawQuery
    List<DownFile> select(SupportSQLiteQuery query);

    @Query("SELECT * FROM downfile")
    List<DownFile> getAllDownFiles();

    @Query("SELECT * FROM downfile WHERE mId = :mId")
    DownFile getDownFileByMId(String mId);

    /**
     * taskId has no unique index, so when several rows match, the first row SQLite returns is
     * used; if none match, the result is null.
     */
    @Query("SELECT * FROM downfile WHERE taskId = :taskId")
    DownFile getDownFileByTaskId(long taskId);

}
