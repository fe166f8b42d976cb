/*
 * Concrete DraftDatabase that defines the version 1 draft_list schema, validates it on open, and
 * wires an invalidation tracker for that table. Room calls createOpenHelper, whose delegate
 * creates the tables on first use and compares the live schema with the expected columns on each
 * open. On open it records the database before the tracker starts. dao lazily creates one
 * DraftDao_Impl. clearAllTables empties the table, checkpoints the log, and compacts the file.
 */
package com.module.imageeffect.util;

import android.content.Context;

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
public final class DraftDatabase_Impl extends DraftDatabase {
  public volatile DraftDao _draftDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1; the hash strings are compared with the value stored in room_master_table
    // to detect a mismatched schema.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, and id is an AUTOINCREMENT primary key, which DraftDao_Impl
        // relies on when it inserts id 0 as NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draft_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `path2` TEXT NOT NULL, `extra` TEXT NOT NULL, `funType` TEXT NOT NULL, `mediaType` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash, replacing any earlier entry.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82658baea48e8914b3bda73b0abe80b0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only draft_list is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `draft_list`");
        if (DraftDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DraftDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // callbacks do nothing here, but a null entry still fails
            if (DraftDatabase_Impl.this.mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (DraftDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DraftDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            if (DraftDatabase_Impl.this.mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle on the instance, then lets the invalidation tracker prepare
        // change tracking on it.
        DraftDatabase_Impl.this.mDatabase = _db;
        DraftDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (DraftDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DraftDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            if (DraftDatabase_Impl.this.mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any full-text sync triggers before migrating; this schema declares no full-text
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected draft_list shape: eight NOT NULL columns, id as the single primary-key column,
        // and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsDraftList = new HashMap<String, TableInfo.Column>(8);
        _columnsDraftList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDraftList.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDraftList.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsDraftList.put("path2", new TableInfo.Column("path2", "TEXT", true, 0, null, 1));
        _columnsDraftList.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, null, 1));
        _columnsDraftList.put("funType", new TableInfo.Column("funType", "TEXT", true, 0, null, 1));
        _columnsDraftList.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0, null, 1));
        _columnsDraftList.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraftList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraftList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDraftList = new TableInfo("draft_list", _columnsDraftList, _foreignKeysDraftList, _indicesDraftList);
        final TableInfo _existingDraftList = TableInfo.read(_db, "draft_list");
        // Any difference from the table on disk yields a failed result whose message prints both
        // descriptions, and RoomOpenHelper then refuses the open.
        if (! _infoDraftList.equals(_existingDraftList)) {
          return new RoomOpenHelper.ValidationResult(false, "draft_list(com.module.imageeffect.util.DraftBean).\n"
                  + " Expected:\n" + _infoDraftList + "\n"
                  + " Found:\n" + _existingDraftList);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "82658baea48e8914b3bda73b0abe80b0", "90674451282e1321de686995a8e2ab1a");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context is rejected before the SQLite helper configuration is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).noBackupDirectory(false).build();
    // The configured factory builds the real SQLite helper, with the delegate above as its
    // callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only draft_list is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "draft_list");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, since it blocks on the delete, checkpoint and VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `draft_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint moves pending pages into the main file.
      // VACUUM then compacts the file, and it is skipped while a transaction is still open because
      // SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DraftDao.class, DraftDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations, matching the empty spec set above.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // The volatile field lets the common path skip the lock, and the second null check inside
  // synchronized ensures only one DraftDao_Impl is created per database instance.
  @Override
  public DraftDao dao() {
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized(this) {
        if(_draftDao == null) {
          _draftDao = new DraftDao_Impl(this);
        }
        return _draftDao;
      }
    }
  }
}
