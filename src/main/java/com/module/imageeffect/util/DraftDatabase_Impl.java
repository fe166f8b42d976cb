package com.module.imageeffect.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zHIUD.TCzYaEFjC.BjeUsh_2;
import zHIUD.TCzYaEFjC.XHZGi_2;
import zHIUD.TCzYaEFjC.ndLWbLU_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDatabase_Impl extends DraftDatabase {
  public volatile DraftDao _draftDao;

  @Override
  public zHIUD.ErYHilC.gkuqaIATi.CzFPexyx createOpenHelper(ndLWbLU_2 config) {
    // The 1 is the schema version; raising it needs a matching migration.
    final XHZGi_2 _openHelper = new XHZGi_2(config, new XHZGi_2.gkuqaIATi(1) {
      @Override
      public void createAllTables(zHIUD.ErYHilC.gkuqaIATi.MaxAlehFCq _db) {
        // Every column is NOT NULL, so null strings from DraftBean are rejected on insert or
        // update.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draft_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `path2` TEXT NOT NULL, `extra` TEXT NOT NULL, `funType` TEXT NOT NULL, `mediaType` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity hash; it must equal the first hash passed below or the
        // schema is treated as changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82658baea48e8914b3bda73b0abe80b0')");
      }

      @Override
      public void dropAllTables(zHIUD.ErYHilC.gkuqaIATi.MaxAlehFCq _db) {
        _db.execSQL("DROP TABLE IF EXISTS `draft_list`");
        if (DraftDatabase_Impl.this.mCallbacks != null) {
          // A null entry in the callback list throws even though callbacks are otherwise unused.
          for (int _i = 0, _size = DraftDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // callbacks do nothing here, but a null entry still fails
            if (DraftDatabase_Impl.this.mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void onCreate(zHIUD.ErYHilC.gkuqaIATi.MaxAlehFCq _db) {
        if (DraftDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DraftDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            if (DraftDatabase_Impl.this.mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void onOpen(zHIUD.ErYHilC.gkuqaIATi.MaxAlehFCq _db) {
        // mDatabase is set before the invalidation tracker starts, which reads it.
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
      public void onPreMigrate(zHIUD.ErYHilC.gkuqaIATi.MaxAlehFCq _db) {
        AppCompatDelegateImpl.ndLWbLU_2.cJHkRDI(_db);
      }

      @Override
      public void onPostMigrate(zHIUD.ErYHilC.gkuqaIATi.MaxAlehFCq _db) {
      }

      @Override
      public XHZGi_2.MaxAlehFCq onValidateSchema(zHIUD.ErYHilC.gkuqaIATi.MaxAlehFCq _db) {
        // Each entry lists column name, type, NOT NULL, primary key position (1 for id, 0
        // otherwise), default and a trailing flag.
        final HashMap<String, zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.gkuqaIATi> _columnsDraftList = new HashMap<String, zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.gkuqaIATi>(8);
        _columnsDraftList.put("id", new zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.gkuqaIATi("id", "INTEGER", true, 1, null, 1));
        _columnsDraftList.put("name", new zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.gkuqaIATi("name", "TEXT", true, 0, null, 1));
        _columnsDraftList.put("path", new zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.gkuqaIATi("path", "TEXT", true, 0, null, 1));
        _columnsDraftList.put("path2", new zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.gkuqaIATi("path2", "TEXT", true, 0, null, 1));
        _columnsDraftList.put("extra", new zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.gkuqaIATi("extra", "TEXT", true, 0, null, 1));
        _columnsDraftList.put("funType", new zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.gkuqaIATi("funType", "TEXT", true, 0, null, 1));
        _columnsDraftList.put("mediaType", new zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.gkuqaIATi("mediaType", "INTEGER", true, 0, null, 1));
        _columnsDraftList.put("timeStamp", new zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.gkuqaIATi("timeStamp", "INTEGER", true, 0, null, 1));
        final HashSet<zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.MaxAlehFCq_2> _foreignKeysDraftList = new HashSet<zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.MaxAlehFCq_2>(0);
        final HashSet<zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.FenveVel_2> _indicesDraftList = new HashSet<zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.FenveVel_2>(0);
        final zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq _infoDraftList = new zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq("draft_list", _columnsDraftList, _foreignKeysDraftList, _indicesDraftList);
        final zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq _existingDraftList = zHIUD.TCzYaEFjC.ErYHilC.MaxAlehFCq.gkuqaIATi(_db, "draft_list");
        // Any difference between declared and on-disk table fails opening with both descriptions
        // in the message.
        if (! _infoDraftList.equals(_existingDraftList)) {
          return new XHZGi_2.MaxAlehFCq(false, "draft_list(com.module.imageeffect.util.DraftBean).\n"
                  + " Expected:\n" + _infoDraftList + "\n"
                  + " Found:\n" + _existingDraftList);
        }
        return new XHZGi_2.MaxAlehFCq(true, null);
      }
    }, "82658baea48e8914b3bda73b0abe80b0", "90674451282e1321de686995a8e2ab1a");
    final Context _context = config.MaxAlehFCq;
    final String _name = config.CzFPexyx;
    // Checked after the open helper is built but before the SQLite config uses the context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final zHIUD.ErYHilC.gkuqaIATi.CzFPexyx.MaxAlehFCq _sqliteConfig = new zHIUD.ErYHilC.gkuqaIATi.CzFPexyx.MaxAlehFCq(_context, _name, _openHelper, false);
    final zHIUD.ErYHilC.gkuqaIATi.CzFPexyx _helper = config.gkuqaIATi.gkuqaIATi(_sqliteConfig);
    return _helper;
  }

  @Override
  public BjeUsh_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only draft_list is tracked; no shadow tables or views exist.
    return new BjeUsh_2(this, _shadowTablesMap, _viewTables, "draft_list");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming may be slow, so this refuses the main thread.
    super.assertNotMainThread();
    final zHIUD.ErYHilC.gkuqaIATi.MaxAlehFCq _db = super.getOpenHelper().CeBWwhaDw();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `draft_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the deletion is flushed from the WAL
      // file.
      _db.bVgDiktcM("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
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
  public Set<Class<? extends zHIUD.TCzYaEFjC.TgVZNpxNo.gkuqaIATi>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends zHIUD.TCzYaEFjC.TgVZNpxNo.gkuqaIATi>> _autoMigrationSpecsSet = new HashSet<Class<? extends zHIUD.TCzYaEFjC.TgVZNpxNo.gkuqaIATi>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<zHIUD.TCzYaEFjC.TgVZNpxNo.MaxAlehFCq> getAutoMigrations(
      Map<Class<? extends zHIUD.TCzYaEFjC.TgVZNpxNo.gkuqaIATi>, zHIUD.TCzYaEFjC.TgVZNpxNo.gkuqaIATi> autoMigrationSpecs) {
    List<zHIUD.TCzYaEFjC.TgVZNpxNo.MaxAlehFCq> _autoMigrations = Arrays.asList(new zHIUD.TCzYaEFjC.TgVZNpxNo.MaxAlehFCq[0]);
    return _autoMigrations;
  }

  @Override
  public DraftDao dao() {
    // Double-checked locking; the volatile field makes a DAO built by one thread visible to
    // others, and only one instance is ever created.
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
