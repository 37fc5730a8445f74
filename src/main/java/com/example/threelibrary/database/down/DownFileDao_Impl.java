/*
 * Stores and loads DownFile objects in the SQLite table downfile through Room, turning each DAO
 * call into a prepared SQL statement. The constructor builds three reusable statement adapters:
 * one inserts a whole row, one deletes by mid, and one rewrites a whole row matched by mid. The
 * six write methods each run one adapter inside a transaction that commits only if the adapter
 * returns without throwing. The four read methods run a query, step through the cursor and copy
 * its 36 columns into fresh DownFile objects, turning SQL NULL into Java null for nullable fields
 * and 0/1 into the boolean ok. The column order in each SQL string and the numeric bind positions
 * must stay in step across the insert and update adapters.
 */
package com.example.threelibrary.database.down;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DownFileDao against one RoomDatabase. Apart from that database and the three adapters
 * built from it, instances hold no fields, so every call works through the same database and its
 * transaction state.
 */
@SuppressWarnings("unchecked")
public final class DownFileDao_Impl implements DownFileDao {
  /**
   * The database that each method draws its statements, cursors and transactions from. It is set
   * once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Writes all 36 fields of a DownFile as a new row. Both insert and insertAll reuse this one
   * adapter, one element at a time.
   */
  private final EntityInsertionAdapter<DownFile> __insertionAdapterOfDownFile;

  /**
   * Removes one row per entity, matching on the entity's mid alone; the other fields of the passed
   * object play no part.
   */
  private final EntityDeletionOrUpdateAdapter<DownFile> __deletionAdapterOfDownFile;

  /**
   * Rewrites all 36 columns of the row whose mid equals the entity's mid. Both update and
   * updateAll use it.
   */
  private final EntityDeletionOrUpdateAdapter<DownFile> __updateAdapterOfDownFile;

  /**
   * Only creates the adapters; no SQL runs here. The adapters compile their statements when first
   * used, so building this object does not touch the database.
   */
  public DownFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownFile = new EntityInsertionAdapter<DownFile>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a row whose key already exists, abort
        // this statement and throw, so the surrounding transaction in insert or insertAll rolls
        // back. The 36 placeholders map in order onto the column list, and bind() below fills them
        // by position. Adding a column therefore means extending this list, the placeholders, and
        // both bind blocks together.
        return "INSERT OR ABORT INTO `downfile` (`mid`,`title`,`path`,`cateGory`,`coverImg`,`fileSize`,`taskId`,`summary`,`apiResult`,`duration`,`url`,`fromWhere`,`status`,`yuliu1`,`yuliu2`,`yuliu3`,`yuliu4`,`uuid`,`fileType`,`parentMId`,`parentName`,`detailType`,`percent`,`vIndex`,`logoListStr`,`videoAdUrl`,`m3u8Content`,`m3u8Http`,`m3u8Type`,`fun`,`m3u8Tihuan`,`updated_at`,`created_at`,`ok`,`valueInt`,`valueString`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownFile value) {
        // Each reference-typed field is checked before binding because Android's bindString
        // rejects null with an exception. A missing value is therefore stored as SQL NULL through
        // bindNull.
        if (value.getMid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.path == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.path);
        }
        if (value.cateGory == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cateGory);
        }
        if (value.coverImg == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.coverImg);
        }
        if (value.fileSize == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fileSize);
        }
        // taskId is bound with no null check, unlike the fields around it, so a number is always
        // written at position 7. getDownFileByTaskId later searches on this column.
        stmt.bindLong(7, value.taskId);
        if (value.summary == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.summary);
        }
        if (value.apiResult == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.apiResult);
        }
        if (value.duration == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.duration);
        }
        if (value.url == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.url);
        }
        if (value.fromWhere == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.fromWhere);
        }
        // status is a nullable number, so it uses bindLong and is stored as an SQLite integer.
        // fileType, m3u8Type and fun at positions 19, 29 and 30 follow the same pattern.
        if (value.status == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.status);
        }
        if (value.yuliu1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.yuliu1);
        }
        if (value.yuliu2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.yuliu2);
        }
        if (value.yuliu3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.yuliu3);
        }
        if (value.yuliu4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.yuliu4);
        }
        if (value.uuid == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.uuid);
        }
        if (value.fileType == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.fileType);
        }
        if (value.parentMId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.parentMId);
        }
        if (value.parentName == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.parentName);
        }
        if (value.detailType == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.detailType);
        }
        if (value.percent == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.percent);
        }
        // vIndex, like taskId, is bound without a null check and so always holds a number.
        stmt.bindLong(24, value.vIndex);
        if (value.logoListStr == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.logoListStr);
        }
        if (value.videoAdUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.videoAdUrl);
        }
        if (value.m3u8Content == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.m3u8Content);
        }
        if (value.m3u8Http == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.m3u8Http);
        }
        if (value.m3u8Type == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.m3u8Type);
        }
        if (value.fun == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.fun);
        }
        if (value.m3u8Tihuan == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.m3u8Tihuan);
        }
        // updated_at and created_at are nullable numbers written with bindLong. The readers below
        // load them back with getInt.
        if (value.updated_at == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.updated_at);
        }
        if (value.created_at == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.created_at);
        }
        // SQLite has no boolean type, so ok is stored as 1 for true and 0 for false. Every reader
        // turns any nonzero value back into true.
        final int _tmp;
        _tmp = value.ok ? 1 : 0;
        stmt.bindLong(34, _tmp);
        // valueInt and valueString are both written with bindLong, so each of these columns holds
        // an integer. The readers load both with getInt.
        stmt.bindLong(35, value.valueInt);
        stmt.bindLong(36, value.valueString);
      }
    };
    // The deletion adapter binds only the entity's mid into the WHERE clause of its statement.
    this.__deletionAdapterOfDownFile = new EntityDeletionOrUpdateAdapter<DownFile>(__db) {
      @Override
      public String createQuery() {
        // Matches on mid alone. With a null mid, the condition mid = NULL is never true in SQL, so
        // nothing is deleted and no error is raised.
        return "DELETE FROM `downfile` WHERE `mid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownFile value) {
        if (value.getMid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMid());
        }
      }
    };
    // The update adapter binds a full row plus one extra position for the WHERE clause.
    this.__updateAdapterOfDownFile = new EntityDeletionOrUpdateAdapter<DownFile>(__db) {
      @Override
      public String createQuery() {
        // Sets all 36 columns, mid included, and fills a 37th placeholder for the WHERE clause.
        // Both mid values come from the same getMid() call, so this statement can rewrite a row's
        // contents but cannot move it to a different mid. OR ABORT throws on a constraint
        // violation, and the caller's transaction then rolls back.
        return "UPDATE OR ABORT `downfile` SET `mid` = ?,`title` = ?,`path` = ?,`cateGory` = ?,`coverImg` = ?,`fileSize` = ?,`taskId` = ?,`summary` = ?,`apiResult` = ?,`duration` = ?,`url` = ?,`fromWhere` = ?,`status` = ?,`yuliu1` = ?,`yuliu2` = ?,`yuliu3` = ?,`yuliu4` = ?,`uuid` = ?,`fileType` = ?,`parentMId` = ?,`parentName` = ?,`detailType` = ?,`percent` = ?,`vIndex` = ?,`logoListStr` = ?,`videoAdUrl` = ?,`m3u8Content` = ?,`m3u8Http` = ?,`m3u8Type` = ?,`fun` = ?,`m3u8Tihuan` = ?,`updated_at` = ?,`created_at` = ?,`ok` = ?,`valueInt` = ?,`valueString` = ? WHERE `mid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownFile value) {
        // Positions 1 to 36 repeat the insertion binding line for line. A change to either bind
        // block, such as a new column or a changed type, has to be made in both, or updates will
        // write values into the wrong columns.
        if (value.getMid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.path == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.path);
        }
        if (value.cateGory == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cateGory);
        }
        if (value.coverImg == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.coverImg);
        }
        if (value.fileSize == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fileSize);
        }
        stmt.bindLong(7, value.taskId);
        if (value.summary == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.summary);
        }
        if (value.apiResult == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.apiResult);
        }
        if (value.duration == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.duration);
        }
        if (value.url == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.url);
        }
        if (value.fromWhere == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.fromWhere);
        }
        if (value.status == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.status);
        }
        if (value.yuliu1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.yuliu1);
        }
        if (value.yuliu2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.yuliu2);
        }
        if (value.yuliu3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.yuliu3);
        }
        if (value.yuliu4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.yuliu4);
        }
        if (value.uuid == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.uuid);
        }
        if (value.fileType == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.fileType);
        }
        if (value.parentMId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.parentMId);
        }
        if (value.parentName == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.parentName);
        }
        if (value.detailType == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.detailType);
        }
        if (value.percent == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.percent);
        }
        stmt.bindLong(24, value.vIndex);
        if (value.logoListStr == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.logoListStr);
        }
        if (value.videoAdUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.videoAdUrl);
        }
        if (value.m3u8Content == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.m3u8Content);
        }
        if (value.m3u8Http == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.m3u8Http);
        }
        if (value.m3u8Type == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.m3u8Type);
        }
        if (value.fun == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.fun);
        }
        if (value.m3u8Tihuan == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.m3u8Tihuan);
        }
        if (value.updated_at == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.updated_at);
        }
        if (value.created_at == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.created_at);
        }
        // ok goes in as 1 or 0, exactly as in the insert adapter.
        final int _tmp;
        _tmp = value.ok ? 1 : 0;
        stmt.bindLong(34, _tmp);
        stmt.bindLong(35, value.valueInt);
        stmt.bindLong(36, value.valueString);
        // Position 37 fills the WHERE clause. Example: an object whose mid is "a" rewrites the row
        // whose mid is "a", setting mid to "a" again. A null mid binds NULL here, matches no row,
        // and so updates nothing without throwing.
        if (value.getMid() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getMid());
        }
      }
    };
  }

  /**
   * Inserts one row inside its own transaction. If the caller already has a transaction open, this
   * one nests inside it, and the outer transaction decides the final commit.
   */
  @Override
  public void insert(final DownFile downFile) {
    // Throws IllegalStateException if the current thread is inside a suspending Room transaction,
    // where a blocking call like this one is not allowed. The same check opens every method in
    // this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Throws on a constraint violation. setTransactionSuccessful is then skipped, so
      // endTransaction in the finally block rolls the insert back.
      __insertionAdapterOfDownFile.insert(downFile);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert succeeded, and commits only when the transaction was marked
      // successful just above.
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction. If any element violates a constraint, the exception
   * propagates and the rows already inserted from the same list roll back with it. An empty list
   * commits without changing anything.
   */
  @Override
  public void insertAll(final List<DownFile> downFiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownFile.insert(downFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose mid equals file's mid. The row count that handle returns is discarded,
   * so deleting a row that does not exist passes silently.
   */
  @Override
  public void delete(final DownFile file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete statement once with this object's mid bound.
      __deletionAdapterOfDownFile.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each element by its mid inside a single transaction. Either every deletion commits or,
   * if one throws, none does. Duplicate elements are harmless, because the second delete simply
   * matches no row.
   */
  @Override
  public void deleteAll(final List<DownFile> files) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the statement once per list element, reusing the same compiled delete.
      __deletionAdapterOfDownFile.handleMultiple(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the matching row. If no row has this mid, zero rows change and no
   * exception is thrown, so this method never inserts a missing row.
   */
  @Override
  public void update(final DownFile downFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows, 0 or 1 for a unique mid, is not passed back to the caller.
      __updateAdapterOfDownFile.handle(downFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every element by its own mid inside one transaction, so a constraint failure on any
   * element undoes the updates already applied from the list.
   */
  @Override
  public void updateAll(final List<DownFile> downFiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownFile.handleMultiple(downFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row of downfile as a new list. The query has no ORDER BY, so the list follows
   * whatever order SQLite returns. An empty table gives an empty list, not null.
   */
  @Override
  public List<DownFile> getAllDownFiles() {
    final String _sql = "SELECT * FROM downfile";
    // acquire takes a pooled statement sized for 0 arguments. It must be released in the finally
    // block so that the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the rows are not copied into memory before returning. The null
    // argument means no cancellation signal is attached, so nothing outside can stop the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop, and reused for every row. The
      // OrThrow lookup raises IllegalArgumentException if the cursor lacks a column. With SELECT *
      // that happens only when the table's columns differ from the ones listed here.
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfCateGory = CursorUtil.getColumnIndexOrThrow(_cursor, "cateGory");
      final int _cursorIndexOfCoverImg = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImg");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfApiResult = CursorUtil.getColumnIndexOrThrow(_cursor, "apiResult");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFromWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWhere");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfYuliu1 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu1");
      final int _cursorIndexOfYuliu2 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu2");
      final int _cursorIndexOfYuliu3 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu3");
      final int _cursorIndexOfYuliu4 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu4");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfParentMId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMId");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfVIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "vIndex");
      final int _cursorIndexOfLogoListStr = CursorUtil.getColumnIndexOrThrow(_cursor, "logoListStr");
      final int _cursorIndexOfVideoAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoAdUrl");
      final int _cursorIndexOfM3u8Content = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Content");
      final int _cursorIndexOfM3u8Http = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Http");
      final int _cursorIndexOfM3u8Type = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Type");
      final int _cursorIndexOfFun = CursorUtil.getColumnIndexOrThrow(_cursor, "fun");
      final int _cursorIndexOfM3u8Tihuan = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Tihuan");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfOk = CursorUtil.getColumnIndexOrThrow(_cursor, "ok");
      final int _cursorIndexOfValueInt = CursorUtil.getColumnIndexOrThrow(_cursor, "valueInt");
      final int _cursorIndexOfValueString = CursorUtil.getColumnIndexOrThrow(_cursor, "valueString");
      // The list is sized to the row count up front, so it never has to grow while rows are added.
      final List<DownFile> _result = new ArrayList<DownFile>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // returns false after the last.
      while(_cursor.moveToNext()) {
        final DownFile _item;
        // A new object for each row, so the items in the returned list never share state.
        _item = new DownFile();
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        // mid and title are set through setters, while the remaining fields are assigned directly.
        // Both paths apply the same null check to the column.
        _item.setMid(_tmpMid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _item.path = null;
        } else {
          _item.path = _cursor.getString(_cursorIndexOfPath);
        }
        if (_cursor.isNull(_cursorIndexOfCateGory)) {
          _item.cateGory = null;
        } else {
          _item.cateGory = _cursor.getString(_cursorIndexOfCateGory);
        }
        if (_cursor.isNull(_cursorIndexOfCoverImg)) {
          _item.coverImg = null;
        } else {
          _item.coverImg = _cursor.getString(_cursorIndexOfCoverImg);
        }
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _item.fileSize = null;
        } else {
          _item.fileSize = _cursor.getString(_cursorIndexOfFileSize);
        }
        // taskId is read with getLong and no null check, matching how it was bound.
        _item.taskId = _cursor.getLong(_cursorIndexOfTaskId);
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfApiResult)) {
          _item.apiResult = null;
        } else {
          _item.apiResult = _cursor.getString(_cursorIndexOfApiResult);
        }
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _item.duration = null;
        } else {
          _item.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFromWhere)) {
          _item.fromWhere = null;
        } else {
          _item.fromWhere = _cursor.getString(_cursorIndexOfFromWhere);
        }
        // Nullable number columns are checked with isNull first, so a stored NULL stays null in
        // the object instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu1)) {
          _item.yuliu1 = null;
        } else {
          _item.yuliu1 = _cursor.getString(_cursorIndexOfYuliu1);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu2)) {
          _item.yuliu2 = null;
        } else {
          _item.yuliu2 = _cursor.getString(_cursorIndexOfYuliu2);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu3)) {
          _item.yuliu3 = null;
        } else {
          _item.yuliu3 = _cursor.getString(_cursorIndexOfYuliu3);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu4)) {
          _item.yuliu4 = null;
        } else {
          _item.yuliu4 = _cursor.getString(_cursorIndexOfYuliu4);
        }
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _item.fileType = null;
        } else {
          _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        if (_cursor.isNull(_cursorIndexOfParentMId)) {
          _item.parentMId = null;
        } else {
          _item.parentMId = _cursor.getString(_cursorIndexOfParentMId);
        }
        if (_cursor.isNull(_cursorIndexOfParentName)) {
          _item.parentName = null;
        } else {
          _item.parentName = _cursor.getString(_cursorIndexOfParentName);
        }
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _item.detailType = null;
        } else {
          _item.detailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        if (_cursor.isNull(_cursorIndexOfPercent)) {
          _item.percent = null;
        } else {
          _item.percent = _cursor.getString(_cursorIndexOfPercent);
        }
        // vIndex is read without an isNull check, matching how it was bound.
        _item.vIndex = _cursor.getInt(_cursorIndexOfVIndex);
        if (_cursor.isNull(_cursorIndexOfLogoListStr)) {
          _item.logoListStr = null;
        } else {
          _item.logoListStr = _cursor.getString(_cursorIndexOfLogoListStr);
        }
        if (_cursor.isNull(_cursorIndexOfVideoAdUrl)) {
          _item.videoAdUrl = null;
        } else {
          _item.videoAdUrl = _cursor.getString(_cursorIndexOfVideoAdUrl);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Content)) {
          _item.m3u8Content = null;
        } else {
          _item.m3u8Content = _cursor.getString(_cursorIndexOfM3u8Content);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Http)) {
          _item.m3u8Http = null;
        } else {
          _item.m3u8Http = _cursor.getString(_cursorIndexOfM3u8Http);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Type)) {
          _item.m3u8Type = null;
        } else {
          _item.m3u8Type = _cursor.getInt(_cursorIndexOfM3u8Type);
        }
        if (_cursor.isNull(_cursorIndexOfFun)) {
          _item.fun = null;
        } else {
          _item.fun = _cursor.getInt(_cursorIndexOfFun);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Tihuan)) {
          _item.m3u8Tihuan = null;
        } else {
          _item.m3u8Tihuan = _cursor.getString(_cursorIndexOfM3u8Tihuan);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _item.updated_at = null;
        } else {
          _item.updated_at = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.created_at = null;
        } else {
          _item.created_at = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final boolean _tmpOk;
        // Any nonzero stored value reads as true. Example: a stored 1 gives true, 0 gives false,
        // and a stored 2 would also give true.
        _tmpOk = _cursor.getInt(_cursorIndexOfOk) != 0;
        _item.ok = _tmpOk;
        _item.valueInt = _cursor.getInt(_cursorIndexOfValueInt);
        // valueString is read with getInt, matching the bindLong used when it was written.
        _item.valueString = _cursor.getInt(_cursorIndexOfValueString);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both steps run even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a query the caller built and maps whatever columns it returns. The caller owns the query
   * object, so unlike the other reads this method releases nothing. A query that selects only some
   * columns still works, because absent fields keep their DownFile defaults.
   */
  @Override
  public List<DownFile> select(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is opened directly from the caller's query, with no statement acquired from the
    // pool here.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized to the number of rows the query returned.
      final List<DownFile> _result = new ArrayList<DownFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownFile _item;
        // The converter looks up every column by name on each call, because the columns of an
        // arbitrary query are not known in advance.
        _item = __entityCursorConverter_comExampleThreelibraryDatabaseDownDownFile(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here; the query object stays with the caller, who may reuse it.
      _cursor.close();
    }
  }

  /**
   * Returns the first row whose taskId matches, or null when none does. If several rows share a
   * taskId, only one is returned, and without an ORDER BY which one is not fixed.
   */
  @Override
  public DownFile getDownFileByTaskId(final long taskId) {
    final String _sql = "SELECT * FROM downfile WHERE taskId = ?";
    // The 1 is the number of arguments; the next lines bind taskId into that single position.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // taskId is a long and cannot be null here, so it is bound without a null check.
    _statement.bindLong(_argIndex, taskId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 36 column lookups as in getAllDownFiles, done once for the single row this method
      // reads.
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfCateGory = CursorUtil.getColumnIndexOrThrow(_cursor, "cateGory");
      final int _cursorIndexOfCoverImg = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImg");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfApiResult = CursorUtil.getColumnIndexOrThrow(_cursor, "apiResult");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFromWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWhere");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfYuliu1 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu1");
      final int _cursorIndexOfYuliu2 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu2");
      final int _cursorIndexOfYuliu3 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu3");
      final int _cursorIndexOfYuliu4 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu4");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfParentMId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMId");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfVIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "vIndex");
      final int _cursorIndexOfLogoListStr = CursorUtil.getColumnIndexOrThrow(_cursor, "logoListStr");
      final int _cursorIndexOfVideoAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoAdUrl");
      final int _cursorIndexOfM3u8Content = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Content");
      final int _cursorIndexOfM3u8Http = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Http");
      final int _cursorIndexOfM3u8Type = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Type");
      final int _cursorIndexOfFun = CursorUtil.getColumnIndexOrThrow(_cursor, "fun");
      final int _cursorIndexOfM3u8Tihuan = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Tihuan");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfOk = CursorUtil.getColumnIndexOrThrow(_cursor, "ok");
      final int _cursorIndexOfValueInt = CursorUtil.getColumnIndexOrThrow(_cursor, "valueInt");
      final int _cursorIndexOfValueString = CursorUtil.getColumnIndexOrThrow(_cursor, "valueString");
      final DownFile _result;
      // moveToFirst returns false on an empty result, which leads to the null return below. Any
      // further matching rows are never read.
      if (_cursor.moveToFirst()) {
        _result = new DownFile();
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        _result.setMid(_tmpMid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _result.path = null;
        } else {
          _result.path = _cursor.getString(_cursorIndexOfPath);
        }
        if (_cursor.isNull(_cursorIndexOfCateGory)) {
          _result.cateGory = null;
        } else {
          _result.cateGory = _cursor.getString(_cursorIndexOfCateGory);
        }
        if (_cursor.isNull(_cursorIndexOfCoverImg)) {
          _result.coverImg = null;
        } else {
          _result.coverImg = _cursor.getString(_cursorIndexOfCoverImg);
        }
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _result.fileSize = null;
        } else {
          _result.fileSize = _cursor.getString(_cursorIndexOfFileSize);
        }
        // taskId is copied back as stored, so it equals the value searched for.
        _result.taskId = _cursor.getLong(_cursorIndexOfTaskId);
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _result.summary = null;
        } else {
          _result.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfApiResult)) {
          _result.apiResult = null;
        } else {
          _result.apiResult = _cursor.getString(_cursorIndexOfApiResult);
        }
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _result.duration = null;
        } else {
          _result.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFromWhere)) {
          _result.fromWhere = null;
        } else {
          _result.fromWhere = _cursor.getString(_cursorIndexOfFromWhere);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu1)) {
          _result.yuliu1 = null;
        } else {
          _result.yuliu1 = _cursor.getString(_cursorIndexOfYuliu1);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu2)) {
          _result.yuliu2 = null;
        } else {
          _result.yuliu2 = _cursor.getString(_cursorIndexOfYuliu2);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu3)) {
          _result.yuliu3 = null;
        } else {
          _result.yuliu3 = _cursor.getString(_cursorIndexOfYuliu3);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu4)) {
          _result.yuliu4 = null;
        } else {
          _result.yuliu4 = _cursor.getString(_cursorIndexOfYuliu4);
        }
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _result.fileType = null;
        } else {
          _result.fileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        if (_cursor.isNull(_cursorIndexOfParentMId)) {
          _result.parentMId = null;
        } else {
          _result.parentMId = _cursor.getString(_cursorIndexOfParentMId);
        }
        if (_cursor.isNull(_cursorIndexOfParentName)) {
          _result.parentName = null;
        } else {
          _result.parentName = _cursor.getString(_cursorIndexOfParentName);
        }
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _result.detailType = null;
        } else {
          _result.detailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        if (_cursor.isNull(_cursorIndexOfPercent)) {
          _result.percent = null;
        } else {
          _result.percent = _cursor.getString(_cursorIndexOfPercent);
        }
        _result.vIndex = _cursor.getInt(_cursorIndexOfVIndex);
        if (_cursor.isNull(_cursorIndexOfLogoListStr)) {
          _result.logoListStr = null;
        } else {
          _result.logoListStr = _cursor.getString(_cursorIndexOfLogoListStr);
        }
        if (_cursor.isNull(_cursorIndexOfVideoAdUrl)) {
          _result.videoAdUrl = null;
        } else {
          _result.videoAdUrl = _cursor.getString(_cursorIndexOfVideoAdUrl);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Content)) {
          _result.m3u8Content = null;
        } else {
          _result.m3u8Content = _cursor.getString(_cursorIndexOfM3u8Content);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Http)) {
          _result.m3u8Http = null;
        } else {
          _result.m3u8Http = _cursor.getString(_cursorIndexOfM3u8Http);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Type)) {
          _result.m3u8Type = null;
        } else {
          _result.m3u8Type = _cursor.getInt(_cursorIndexOfM3u8Type);
        }
        if (_cursor.isNull(_cursorIndexOfFun)) {
          _result.fun = null;
        } else {
          _result.fun = _cursor.getInt(_cursorIndexOfFun);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Tihuan)) {
          _result.m3u8Tihuan = null;
        } else {
          _result.m3u8Tihuan = _cursor.getString(_cursorIndexOfM3u8Tihuan);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _result.updated_at = null;
        } else {
          _result.updated_at = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.created_at = null;
        } else {
          _result.created_at = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final boolean _tmpOk;
        // The same nonzero-is-true rule as in the list reader.
        _tmpOk = _cursor.getInt(_cursorIndexOfOk) != 0;
        _result.ok = _tmpOk;
        _result.valueInt = _cursor.getInt(_cursorIndexOfValueInt);
        _result.valueString = _cursor.getInt(_cursorIndexOfValueString);
      } else {
        // A missing taskId gives null, not an exception, so callers must check the result before
        // using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released whether or not a row was found.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single row by mid. The SQL spells the column mId, which still matches the table's
   * mid column because SQLite compares column names without regard to case.
   */
  @Override
  public DownFile getDownFileByMId(final String mid) {
    final String _sql = "SELECT * FROM downfile WHERE mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and mId = NULL is never true in SQL. So a null mid always
    // returns null rather than finding rows whose mid is NULL.
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the table lacks that column; a SELECT * on a matching table returns
      // all 36.
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfCateGory = CursorUtil.getColumnIndexOrThrow(_cursor, "cateGory");
      final int _cursorIndexOfCoverImg = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImg");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfApiResult = CursorUtil.getColumnIndexOrThrow(_cursor, "apiResult");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFromWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWhere");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfYuliu1 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu1");
      final int _cursorIndexOfYuliu2 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu2");
      final int _cursorIndexOfYuliu3 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu3");
      final int _cursorIndexOfYuliu4 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu4");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfParentMId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMId");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfVIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "vIndex");
      final int _cursorIndexOfLogoListStr = CursorUtil.getColumnIndexOrThrow(_cursor, "logoListStr");
      final int _cursorIndexOfVideoAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoAdUrl");
      final int _cursorIndexOfM3u8Content = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Content");
      final int _cursorIndexOfM3u8Http = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Http");
      final int _cursorIndexOfM3u8Type = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Type");
      final int _cursorIndexOfFun = CursorUtil.getColumnIndexOrThrow(_cursor, "fun");
      final int _cursorIndexOfM3u8Tihuan = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Tihuan");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfOk = CursorUtil.getColumnIndexOrThrow(_cursor, "ok");
      final int _cursorIndexOfValueInt = CursorUtil.getColumnIndexOrThrow(_cursor, "valueInt");
      final int _cursorIndexOfValueString = CursorUtil.getColumnIndexOrThrow(_cursor, "valueString");
      final DownFile _result;
      // Only the first row is read. If mid is unique in the table, that is the only possible
      // match.
      if (_cursor.moveToFirst()) {
        _result = new DownFile();
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        _result.setMid(_tmpMid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _result.path = null;
        } else {
          _result.path = _cursor.getString(_cursorIndexOfPath);
        }
        if (_cursor.isNull(_cursorIndexOfCateGory)) {
          _result.cateGory = null;
        } else {
          _result.cateGory = _cursor.getString(_cursorIndexOfCateGory);
        }
        if (_cursor.isNull(_cursorIndexOfCoverImg)) {
          _result.coverImg = null;
        } else {
          _result.coverImg = _cursor.getString(_cursorIndexOfCoverImg);
        }
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _result.fileSize = null;
        } else {
          _result.fileSize = _cursor.getString(_cursorIndexOfFileSize);
        }
        // As in the other readers, taskId is read without a null check.
        _result.taskId = _cursor.getLong(_cursorIndexOfTaskId);
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _result.summary = null;
        } else {
          _result.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfApiResult)) {
          _result.apiResult = null;
        } else {
          _result.apiResult = _cursor.getString(_cursorIndexOfApiResult);
        }
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _result.duration = null;
        } else {
          _result.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFromWhere)) {
          _result.fromWhere = null;
        } else {
          _result.fromWhere = _cursor.getString(_cursorIndexOfFromWhere);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu1)) {
          _result.yuliu1 = null;
        } else {
          _result.yuliu1 = _cursor.getString(_cursorIndexOfYuliu1);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu2)) {
          _result.yuliu2 = null;
        } else {
          _result.yuliu2 = _cursor.getString(_cursorIndexOfYuliu2);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu3)) {
          _result.yuliu3 = null;
        } else {
          _result.yuliu3 = _cursor.getString(_cursorIndexOfYuliu3);
        }
        if (_cursor.isNull(_cursorIndexOfYuliu4)) {
          _result.yuliu4 = null;
        } else {
          _result.yuliu4 = _cursor.getString(_cursorIndexOfYuliu4);
        }
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _result.fileType = null;
        } else {
          _result.fileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        if (_cursor.isNull(_cursorIndexOfParentMId)) {
          _result.parentMId = null;
        } else {
          _result.parentMId = _cursor.getString(_cursorIndexOfParentMId);
        }
        if (_cursor.isNull(_cursorIndexOfParentName)) {
          _result.parentName = null;
        } else {
          _result.parentName = _cursor.getString(_cursorIndexOfParentName);
        }
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _result.detailType = null;
        } else {
          _result.detailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        if (_cursor.isNull(_cursorIndexOfPercent)) {
          _result.percent = null;
        } else {
          _result.percent = _cursor.getString(_cursorIndexOfPercent);
        }
        _result.vIndex = _cursor.getInt(_cursorIndexOfVIndex);
        if (_cursor.isNull(_cursorIndexOfLogoListStr)) {
          _result.logoListStr = null;
        } else {
          _result.logoListStr = _cursor.getString(_cursorIndexOfLogoListStr);
        }
        if (_cursor.isNull(_cursorIndexOfVideoAdUrl)) {
          _result.videoAdUrl = null;
        } else {
          _result.videoAdUrl = _cursor.getString(_cursorIndexOfVideoAdUrl);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Content)) {
          _result.m3u8Content = null;
        } else {
          _result.m3u8Content = _cursor.getString(_cursorIndexOfM3u8Content);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Http)) {
          _result.m3u8Http = null;
        } else {
          _result.m3u8Http = _cursor.getString(_cursorIndexOfM3u8Http);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Type)) {
          _result.m3u8Type = null;
        } else {
          _result.m3u8Type = _cursor.getInt(_cursorIndexOfM3u8Type);
        }
        if (_cursor.isNull(_cursorIndexOfFun)) {
          _result.fun = null;
        } else {
          _result.fun = _cursor.getInt(_cursorIndexOfFun);
        }
        if (_cursor.isNull(_cursorIndexOfM3u8Tihuan)) {
          _result.m3u8Tihuan = null;
        } else {
          _result.m3u8Tihuan = _cursor.getString(_cursorIndexOfM3u8Tihuan);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _result.updated_at = null;
        } else {
          _result.updated_at = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.created_at = null;
        } else {
          _result.created_at = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final boolean _tmpOk;
        // ok is rebuilt from its 0/1 integer form, with any nonzero value meaning true.
        _tmpOk = _cursor.getInt(_cursorIndexOfOk) != 0;
        _result.ok = _tmpOk;
        _result.valueInt = _cursor.getInt(_cursorIndexOfValueInt);
        _result.valueString = _cursor.getInt(_cursorIndexOfValueString);
      } else {
        // No row with this mid gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, whether a row was found
      // or not.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every field is stored as text or an integer through bindString
   * and bindLong, with ok as 0/1. No type converter therefore needs to be supplied for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Tolerates missing columns, since raw queries may select only some of them.
  private DownFile __entityCursorConverter_comExampleThreelibraryDatabaseDownDownFile(Cursor _cursor) {
    // getColumnIndex returns -1 instead of throwing when the cursor lacks a column. Each index is
    // compared with -1 below before its column is read.
    final int _cursorIndexOfMid = CursorUtil.getColumnIndex(_cursor, "mid");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
    final int _cursorIndexOfCateGory = CursorUtil.getColumnIndex(_cursor, "cateGory");
    final int _cursorIndexOfCoverImg = CursorUtil.getColumnIndex(_cursor, "coverImg");
    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "fileSize");
    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "taskId");
    final int _cursorIndexOfSummary = CursorUtil.getColumnIndex(_cursor, "summary");
    final int _cursorIndexOfApiResult = CursorUtil.getColumnIndex(_cursor, "apiResult");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
    final int _cursorIndexOfFromWhere = CursorUtil.getColumnIndex(_cursor, "fromWhere");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    final int _cursorIndexOfYuliu1 = CursorUtil.getColumnIndex(_cursor, "yuliu1");
    final int _cursorIndexOfYuliu2 = CursorUtil.getColumnIndex(_cursor, "yuliu2");
    final int _cursorIndexOfYuliu3 = CursorUtil.getColumnIndex(_cursor, "yuliu3");
    final int _cursorIndexOfYuliu4 = CursorUtil.getColumnIndex(_cursor, "yuliu4");
    final int _cursorIndexOfUuid = CursorUtil.getColumnIndex(_cursor, "uuid");
    final int _cursorIndexOfFileType = CursorUtil.getColumnIndex(_cursor, "fileType");
    final int _cursorIndexOfParentMId = CursorUtil.getColumnIndex(_cursor, "parentMId");
    final int _cursorIndexOfParentName = CursorUtil.getColumnIndex(_cursor, "parentName");
    final int _cursorIndexOfDetailType = CursorUtil.getColumnIndex(_cursor, "detailType");
    final int _cursorIndexOfPercent = CursorUtil.getColumnIndex(_cursor, "percent");
    final int _cursorIndexOfVIndex = CursorUtil.getColumnIndex(_cursor, "vIndex");
    final int _cursorIndexOfLogoListStr = CursorUtil.getColumnIndex(_cursor, "logoListStr");
    final int _cursorIndexOfVideoAdUrl = CursorUtil.getColumnIndex(_cursor, "videoAdUrl");
    final int _cursorIndexOfM3u8Content = CursorUtil.getColumnIndex(_cursor, "m3u8Content");
    final int _cursorIndexOfM3u8Http = CursorUtil.getColumnIndex(_cursor, "m3u8Http");
    final int _cursorIndexOfM3u8Type = CursorUtil.getColumnIndex(_cursor, "m3u8Type");
    final int _cursorIndexOfFun = CursorUtil.getColumnIndex(_cursor, "fun");
    final int _cursorIndexOfM3u8Tihuan = CursorUtil.getColumnIndex(_cursor, "m3u8Tihuan");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
    final int _cursorIndexOfOk = CursorUtil.getColumnIndex(_cursor, "ok");
    final int _cursorIndexOfValueInt = CursorUtil.getColumnIndex(_cursor, "valueInt");
    final int _cursorIndexOfValueString = CursorUtil.getColumnIndex(_cursor, "valueString");
    // A field whose column is absent keeps whatever value the DownFile constructor gave it; it is
    // not cleared to null or zero.
    final DownFile _item = new DownFile();
    // Example: for SELECT mid, title FROM downfile, only this block and the title block run. Every
    // other index is -1, so those fields are left untouched.
    if (_cursorIndexOfMid != -1) {
      final String _tmpMid;
      if (_cursor.isNull(_cursorIndexOfMid)) {
        _tmpMid = null;
      } else {
        _tmpMid = _cursor.getString(_cursorIndexOfMid);
      }
      _item.setMid(_tmpMid);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
      }
      _item.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfPath != -1) {
      if (_cursor.isNull(_cursorIndexOfPath)) {
        _item.path = null;
      } else {
        _item.path = _cursor.getString(_cursorIndexOfPath);
      }
    }
    if (_cursorIndexOfCateGory != -1) {
      if (_cursor.isNull(_cursorIndexOfCateGory)) {
        _item.cateGory = null;
      } else {
        _item.cateGory = _cursor.getString(_cursorIndexOfCateGory);
      }
    }
    if (_cursorIndexOfCoverImg != -1) {
      if (_cursor.isNull(_cursorIndexOfCoverImg)) {
        _item.coverImg = null;
      } else {
        _item.coverImg = _cursor.getString(_cursorIndexOfCoverImg);
      }
    }
    if (_cursorIndexOfFileSize != -1) {
      if (_cursor.isNull(_cursorIndexOfFileSize)) {
        _item.fileSize = null;
      } else {
        _item.fileSize = _cursor.getString(_cursorIndexOfFileSize);
      }
    }
    // taskId is read only when its column is present, and then without a null check.
    if (_cursorIndexOfTaskId != -1) {
      _item.taskId = _cursor.getLong(_cursorIndexOfTaskId);
    }
    if (_cursorIndexOfSummary != -1) {
      if (_cursor.isNull(_cursorIndexOfSummary)) {
        _item.summary = null;
      } else {
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
      }
    }
    if (_cursorIndexOfApiResult != -1) {
      if (_cursor.isNull(_cursorIndexOfApiResult)) {
        _item.apiResult = null;
      } else {
        _item.apiResult = _cursor.getString(_cursorIndexOfApiResult);
      }
    }
    if (_cursorIndexOfDuration != -1) {
      if (_cursor.isNull(_cursorIndexOfDuration)) {
        _item.duration = null;
      } else {
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
      }
    }
    if (_cursorIndexOfUrl != -1) {
      if (_cursor.isNull(_cursorIndexOfUrl)) {
        _item.url = null;
      } else {
        _item.url = _cursor.getString(_cursorIndexOfUrl);
      }
    }
    if (_cursorIndexOfFromWhere != -1) {
      if (_cursor.isNull(_cursorIndexOfFromWhere)) {
        _item.fromWhere = null;
      } else {
        _item.fromWhere = _cursor.getString(_cursorIndexOfFromWhere);
      }
    }
    // A present but NULL status column sets the field to null. An absent status column leaves the
    // field alone.
    if (_cursorIndexOfStatus != -1) {
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _item.status = null;
      } else {
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
      }
    }
    if (_cursorIndexOfYuliu1 != -1) {
      if (_cursor.isNull(_cursorIndexOfYuliu1)) {
        _item.yuliu1 = null;
      } else {
        _item.yuliu1 = _cursor.getString(_cursorIndexOfYuliu1);
      }
    }
    if (_cursorIndexOfYuliu2 != -1) {
      if (_cursor.isNull(_cursorIndexOfYuliu2)) {
        _item.yuliu2 = null;
      } else {
        _item.yuliu2 = _cursor.getString(_cursorIndexOfYuliu2);
      }
    }
    if (_cursorIndexOfYuliu3 != -1) {
      if (_cursor.isNull(_cursorIndexOfYuliu3)) {
        _item.yuliu3 = null;
      } else {
        _item.yuliu3 = _cursor.getString(_cursorIndexOfYuliu3);
      }
    }
    if (_cursorIndexOfYuliu4 != -1) {
      if (_cursor.isNull(_cursorIndexOfYuliu4)) {
        _item.yuliu4 = null;
      } else {
        _item.yuliu4 = _cursor.getString(_cursorIndexOfYuliu4);
      }
    }
    if (_cursorIndexOfUuid != -1) {
      if (_cursor.isNull(_cursorIndexOfUuid)) {
        _item.uuid = null;
      } else {
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
      }
    }
    if (_cursorIndexOfFileType != -1) {
      if (_cursor.isNull(_cursorIndexOfFileType)) {
        _item.fileType = null;
      } else {
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
      }
    }
    if (_cursorIndexOfParentMId != -1) {
      if (_cursor.isNull(_cursorIndexOfParentMId)) {
        _item.parentMId = null;
      } else {
        _item.parentMId = _cursor.getString(_cursorIndexOfParentMId);
      }
    }
    if (_cursorIndexOfParentName != -1) {
      if (_cursor.isNull(_cursorIndexOfParentName)) {
        _item.parentName = null;
      } else {
        _item.parentName = _cursor.getString(_cursorIndexOfParentName);
      }
    }
    if (_cursorIndexOfDetailType != -1) {
      if (_cursor.isNull(_cursorIndexOfDetailType)) {
        _item.detailType = null;
      } else {
        _item.detailType = _cursor.getString(_cursorIndexOfDetailType);
      }
    }
    if (_cursorIndexOfPercent != -1) {
      if (_cursor.isNull(_cursorIndexOfPercent)) {
        _item.percent = null;
      } else {
        _item.percent = _cursor.getString(_cursorIndexOfPercent);
      }
    }
    // vIndex follows the taskId rule: read only when the column is present, and then without a
    // null check.
    if (_cursorIndexOfVIndex != -1) {
      _item.vIndex = _cursor.getInt(_cursorIndexOfVIndex);
    }
    if (_cursorIndexOfLogoListStr != -1) {
      if (_cursor.isNull(_cursorIndexOfLogoListStr)) {
        _item.logoListStr = null;
      } else {
        _item.logoListStr = _cursor.getString(_cursorIndexOfLogoListStr);
      }
    }
    if (_cursorIndexOfVideoAdUrl != -1) {
      if (_cursor.isNull(_cursorIndexOfVideoAdUrl)) {
        _item.videoAdUrl = null;
      } else {
        _item.videoAdUrl = _cursor.getString(_cursorIndexOfVideoAdUrl);
      }
    }
    if (_cursorIndexOfM3u8Content != -1) {
      if (_cursor.isNull(_cursorIndexOfM3u8Content)) {
        _item.m3u8Content = null;
      } else {
        _item.m3u8Content = _cursor.getString(_cursorIndexOfM3u8Content);
      }
    }
    if (_cursorIndexOfM3u8Http != -1) {
      if (_cursor.isNull(_cursorIndexOfM3u8Http)) {
        _item.m3u8Http = null;
      } else {
        _item.m3u8Http = _cursor.getString(_cursorIndexOfM3u8Http);
      }
    }
    if (_cursorIndexOfM3u8Type != -1) {
      if (_cursor.isNull(_cursorIndexOfM3u8Type)) {
        _item.m3u8Type = null;
      } else {
        _item.m3u8Type = _cursor.getInt(_cursorIndexOfM3u8Type);
      }
    }
    if (_cursorIndexOfFun != -1) {
      if (_cursor.isNull(_cursorIndexOfFun)) {
        _item.fun = null;
      } else {
        _item.fun = _cursor.getInt(_cursorIndexOfFun);
      }
    }
    if (_cursorIndexOfM3u8Tihuan != -1) {
      if (_cursor.isNull(_cursorIndexOfM3u8Tihuan)) {
        _item.m3u8Tihuan = null;
      } else {
        _item.m3u8Tihuan = _cursor.getString(_cursorIndexOfM3u8Tihuan);
      }
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _item.updated_at = null;
      } else {
        _item.updated_at = _cursor.getInt(_cursorIndexOfUpdatedAt);
      }
    }
    if (_cursorIndexOfCreatedAt != -1) {
      if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
        _item.created_at = null;
      } else {
        _item.created_at = _cursor.getInt(_cursorIndexOfCreatedAt);
      }
    }
    // ok is set only when its column is present. Otherwise it keeps its constructor value rather
    // than being forced to false.
    if (_cursorIndexOfOk != -1) {
      final boolean _tmpOk;
      _tmpOk = _cursor.getInt(_cursorIndexOfOk) != 0;
      _item.ok = _tmpOk;
    }
    if (_cursorIndexOfValueInt != -1) {
      _item.valueInt = _cursor.getInt(_cursorIndexOfValueInt);
    }
    // valueString is read as an integer here too, matching the other readers.
    if (_cursorIndexOfValueString != -1) {
      _item.valueString = _cursor.getInt(_cursorIndexOfValueString);
    }
    // Returns a fresh object on every call, so select gets a distinct DownFile for each row.
    return _item;
  }
}
