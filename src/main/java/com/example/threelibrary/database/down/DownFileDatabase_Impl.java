/*
 * Room database support for DownFileDatabase, backing a single downfile table in SQLite.
 * createOpenHelper gives RoomOpenHelper a delegate that creates, drops and validates that table,
 * and it forwards create, open and destructive-migration events to registered callbacks. The
 * SQLite helper itself comes from the factory in the Room configuration. createInvalidationTracker
 * watches downfile, and clearAllTables empties the table, checkpoints the WAL and compacts the
 * file. dao() creates one DownFileDao_Impl on first use and shares it with every later caller, and
 * the DAO's required type converters are reported to Room here.
 */
package com.example.threelibrary.database.down;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownFileDatabase_Impl extends DownFileDatabase {
  // Built lazily in dao(). It is volatile so that the unsynchronized first check there sees a
  // fully constructed DAO published by another thread.
  private volatile DownFileDao _downFileDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 2 is the schema version and matches @Database(version = 2) on DownFileDatabase. The
    // first hash string passed after this delegate is the same one written into room_master_table
    // by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // This column list must stay identical to the map in onValidateSchema, or the next open
        // fails validation. mid is the primary key, and taskId, vIndex, ok, valueInt and
        // valueString are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `downfile` (`mid` TEXT NOT NULL, `title` TEXT, `path` TEXT, `cateGory` TEXT, `coverImg` TEXT, `fileSize` TEXT, `taskId` INTEGER NOT NULL, `summary` TEXT, `apiResult` TEXT, `duration` TEXT, `url` TEXT, `fromWhere` TEXT, `status` INTEGER, `yuliu1` TEXT, `yuliu2` TEXT, `yuliu3` TEXT, `yuliu4` TEXT, `uuid` TEXT, `fileType` INTEGER, `parentMId` TEXT, `parentName` TEXT, `detailType` TEXT, `percent` TEXT, `vIndex` INTEGER NOT NULL, `logoListStr` TEXT, `videoAdUrl` TEXT, `m3u8Content` TEXT, `m3u8Http` TEXT, `m3u8Type` INTEGER, `fun` INTEGER, `m3u8Tihuan` TEXT, `updated_at` INTEGER, `created_at` INTEGER, `ok` INTEGER NOT NULL, `valueInt` INTEGER NOT NULL, `valueString` INTEGER NOT NULL, PRIMARY KEY(`mid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that Room compares on later opens to tell whether the on-disk
        // schema still matches this code.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01fa94debe37444ed48d3e27505e4f35')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used during destructive migration: after the table is dropped, each registered callback
        // is told through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `downfile`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when the database file is first created, after createAllTables, so callbacks
        // see the new empty table.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database reference and the invalidation tracker are set before user onOpen callbacks
        // run, so those callbacks can already query a fully initialised database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity of 36 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsDownfile = new HashMap<String, TableInfo.Column>(36);
        // The arguments are name, type affinity, NOT NULL flag, primary key position (1 for mid, 0
        // for every other column), default value and origin. For example, taskId is INTEGER, NOT
        // NULL and not part of the key.
        _columnsDownfile.put("mid", new TableInfo.Column("mid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("cateGory", new TableInfo.Column("cateGory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("coverImg", new TableInfo.Column("coverImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("apiResult", new TableInfo.Column("apiResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("fromWhere", new TableInfo.Column("fromWhere", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("yuliu1", new TableInfo.Column("yuliu1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("yuliu2", new TableInfo.Column("yuliu2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("yuliu3", new TableInfo.Column("yuliu3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("yuliu4", new TableInfo.Column("yuliu4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("fileType", new TableInfo.Column("fileType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("parentMId", new TableInfo.Column("parentMId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("parentName", new TableInfo.Column("parentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("detailType", new TableInfo.Column("detailType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("percent", new TableInfo.Column("percent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("vIndex", new TableInfo.Column("vIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("logoListStr", new TableInfo.Column("logoListStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("videoAdUrl", new TableInfo.Column("videoAdUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("m3u8Content", new TableInfo.Column("m3u8Content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("m3u8Http", new TableInfo.Column("m3u8Http", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("m3u8Type", new TableInfo.Column("m3u8Type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("fun", new TableInfo.Column("fun", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("m3u8Tihuan", new TableInfo.Column("m3u8Tihuan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("ok", new TableInfo.Column("ok", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("valueInt", new TableInfo.Column("valueInt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownfile.put("valueString", new TableInfo.Column("valueString", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the table is expected to carry no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownfile = new TableInfo("downfile", _columnsDownfile, _foreignKeysDownfile, _indicesDownfile);
        // Reads the real schema of downfile from the open database. Any difference in columns,
        // types, nullability, key positions, foreign keys or indices makes RoomOpenHelper reject
        // the database with the expected-versus-found message below.
        final TableInfo _existingDownfile = TableInfo.read(db, "downfile");
        if (!_infoDownfile.equals(_existingDownfile)) {
          return new RoomOpenHelper.ValidationResult(false, "downfile(com.example.threelibrary.database.down.DownFile).\n"
                  + " Expected:\n" + _infoDownfile + "\n"
                  + " Found:\n" + _existingDownfile);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "01fa94debe37444ed48d3e27505e4f35", "ae1e66293819540518cbd55df9e54d3c");
    // The database name and context come from the Room configuration; a null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory chosen on the Room builder creates the actual SQLite helper; the file is opened
    // later, on first database access.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker observes only downfile itself.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "downfile");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder, because
    // the delete and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a Room transaction, so invalidation observers are refreshed once it
      // ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `downfile`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This step sits in finally, so it runs even when the delete failed. The checkpoint copies
      // WAL pages into the main file before the file is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it is skipped when the caller has
      // wrapped this call in one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto migrations are declared, so any version change needs migrations or a destructive
    // fallback supplied on the builder.
    return Arrays.asList();
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set: no AutoMigrationSpec classes have to be supplied on the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps DownFileDao to the converter classes its implementation reports, which Room checks
    // against the converters supplied on the builder.
    _typeConvertersMap.put(DownFileDao.class, DownFileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DownFileDao dao() {
    // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads that both saw null from each building a DAO.
    if (_downFileDao != null) {
      return _downFileDao;
    } else {
      synchronized(this) {
        if(_downFileDao == null) {
          _downFileDao = new DownFileDao_Impl(this);
        }
        return _downFileDao;
      }
    }
  }
}
