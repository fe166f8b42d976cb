/*
 * Concrete Room database: createOpenHelper hands the open helper a delegate for schema version 7
 * that creates, drops and validates the Photo, Size and HotSize tables and stores an identity hash
 * in room_master_table, and the helper calls these hooks as the file is created, migrated or
 * opened. The two DAO getters build their implementations lazily, at most once per instance under
 * double-checked locking on the volatile fields. clearAllTables empties all three tables in one
 * transaction, then checkpoints the WAL and vacuums. createInvalidationTracker registers the same
 * three table names so Room can track changes to them.
 */
package com.bravotra.repository.database;

import app.data.local.db.size.SizeDao;
import app.data.local.db.size.SizeDaoImpl;
import app.data.local.db.photo.PhotoDao;
import app.data.local.db.photo.PhotoDaoImpl;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached by photoDao(); volatile so the getter's unlocked first read sees a fully constructed
     * instance once another thread has published it.
     */
    public volatile PhotoDao photoDao;
    /**
     * Cached by sizeDao() on the same terms as photoDao.
     */
    public volatile SizeDao sizeDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 7 is the schema version the open helper compares with the file's stored version to
        // choose between create, migrate or plain open; the two hash strings passed after the
        // delegate are the identity and legacy hashes checked against room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Photo`");
                db.execSQL("DROP TABLE IF EXISTS `Size`");
                db.execSQL("DROP TABLE IF EXISTS `HotSize`");
                // Registered callbacks must not be null
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)) == null) {
                            // throw null raises a NullPointerException, so one null entry aborts
                            // here after all three DROP statements have already run.
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // 27 columns with _id as the autoincrement key; only TEXT columns may be null, and
                // every type, nullability and key flag here must match onValidateSchema or later
                // opens report a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Photo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isshow` INTEGER NOT NULL, `http_url` TEXT, `origin_path` TEXT, `res_path_clothes` TEXT, `res_path` TEXT, `path` TEXT, `pb_path` TEXT, `pb_count` INTEGER NOT NULL, `blur` REAL NOT NULL, `color_level` REAL NOT NULL, `cheeking_level` REAL NOT NULL, `bg_color` TEXT, `title` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `is_dressing` INTEGER NOT NULL, `is_beautiful` INTEGER NOT NULL, `clothes_scale` REAL NOT NULL, `clothes_x` REAL NOT NULL, `clothes_y` REAL NOT NULL, `clothes_id` INTEGER NOT NULL, `apiclothes_id` TEXT, `current_position` INTEGER NOT NULL, `current_type` INTEGER NOT NULL, `source_id` INTEGER NOT NULL)");
                // Keyed on spec, so two rows with the same spec value conflict.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
                // Same 14 columns as Size plus orderId, also keyed on spec, so one spec value can
                // appear once in Size and once here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Fixed row id 42 holds the identity hash; INSERT OR REPLACE keeps a single row,
                // and this string must equal the first hash passed to RoomOpenHelper or Room
                // rejects the file on the next open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eedcd3c6f2a328b3d32e3e976ef1d49a')");
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {}

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any FTS content-sync triggers before migrations alter tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(27);
                // Column arguments are name, type affinity, notNull, primary-key position, default
                // value and creation source; _id is notNull with position 1, while nullable TEXT
                // columns such as http_url use false and 0.
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hashMap.put("isshow", new TableInfo.Column("isshow", "INTEGER", true, 0, null, 1));
                hashMap.put("http_url", new TableInfo.Column("http_url", "TEXT", false, 0, null, 1));
                hashMap.put("origin_path", new TableInfo.Column("origin_path", "TEXT", false, 0, null, 1));
                hashMap.put("res_path_clothes", new TableInfo.Column("res_path_clothes", "TEXT", false, 0, null, 1));
                hashMap.put("res_path", new TableInfo.Column("res_path", "TEXT", false, 0, null, 1));
                hashMap.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                hashMap.put("pb_path", new TableInfo.Column("pb_path", "TEXT", false, 0, null, 1));
                hashMap.put("pb_count", new TableInfo.Column("pb_count", "INTEGER", true, 0, null, 1));
                hashMap.put("blur", new TableInfo.Column("blur", "REAL", true, 0, null, 1));
                hashMap.put("color_level", new TableInfo.Column("color_level", "REAL", true, 0, null, 1));
                hashMap.put("cheeking_level", new TableInfo.Column("cheeking_level", "REAL", true, 0, null, 1));
                hashMap.put("bg_color", new TableInfo.Column("bg_color", "TEXT", false, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                hashMap.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                hashMap.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                hashMap.put("is_dressing", new TableInfo.Column("is_dressing", "INTEGER", true, 0, null, 1));
                hashMap.put("is_beautiful", new TableInfo.Column("is_beautiful", "INTEGER", true, 0, null, 1));
                hashMap.put("clothes_scale", new TableInfo.Column("clothes_scale", "REAL", true, 0, null, 1));
                hashMap.put("clothes_x", new TableInfo.Column("clothes_x", "REAL", true, 0, null, 1));
                hashMap.put("clothes_y", new TableInfo.Column("clothes_y", "REAL", true, 0, null, 1));
                hashMap.put("clothes_id", new TableInfo.Column("clothes_id", "INTEGER", true, 0, null, 1));
                hashMap.put("apiclothes_id", new TableInfo.Column("apiclothes_id", "TEXT", false, 0, null, 1));
                hashMap.put("current_position", new TableInfo.Column("current_position", "INTEGER", true, 0, null, 1));
                hashMap.put("current_type", new TableInfo.Column("current_type", "INTEGER", true, 0, null, 1));
                hashMap.put("source_id", new TableInfo.Column("source_id", "INTEGER", true, 0, null, 1));
                // Empty foreign-key and index sets mean the stored Photo table must declare
                // neither a foreign key nor a created index for equals to succeed.
                TableInfo _infoPhoto = new TableInfo("Photo", hashMap, new HashSet<>(0), new HashSet<>(0));
                TableInfo _existingPhoto = TableInfo.read(_db, "Photo");
                if (!_infoPhoto.equals(_existingPhoto)) {
                    // The message names the entity class and prints both schemas, so a failing
                    // migration shows exactly which column differs.
                    return new RoomOpenHelper.ValidationResult(false, "Photo(com.bravotra.repository.database.photo.Photo).\n Expected:\n" + _infoPhoto + "\n Found:\n" + _existingPhoto);
                }
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(14);
                hashMap2.put("tab", new TableInfo.Column("tab", "INTEGER", true, 0, null, 1));
                hashMap2.put("is_print", new TableInfo.Column("is_print", "INTEGER", true, 0, null, 1));
                hashMap2.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                hashMap2.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                hashMap2.put("width_mm", new TableInfo.Column("width_mm", "INTEGER", true, 0, null, 1));
                hashMap2.put("height_mm", new TableInfo.Column("height_mm", "INTEGER", true, 0, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap2.put("dpi", new TableInfo.Column("dpi", "INTEGER", true, 0, null, 1));
                // spec is the only primary-key column, so it alone carries position 1.
                hashMap2.put("spec", new TableInfo.Column("spec", "INTEGER", true, 1, null, 1));
                hashMap2.put("print_paper", new TableInfo.Column("print_paper", "TEXT", false, 0, null, 1));
                hashMap2.put("print_layout", new TableInfo.Column("print_layout", "INTEGER", true, 0, null, 1));
                hashMap2.put("tips", new TableInfo.Column("tips", "TEXT", false, 0, null, 1));
                hashMap2.put("colors", new TableInfo.Column("colors", "TEXT", false, 0, null, 1));
                hashMap2.put("hex_colors", new TableInfo.Column("hex_colors", "TEXT", false, 0, null, 1));
                TableInfo _infoSize = new TableInfo("Size", hashMap2, new HashSet<>(0), new HashSet<>(0));
                TableInfo _existingSize = TableInfo.read(_db, "Size");
                if (!_infoSize.equals(_existingSize)) {
                    // Returning here stops validation, so HotSize is never checked while Size
                    // mismatches.
                    return new RoomOpenHelper.ValidationResult(false, "Size(com.bravotra.aicapture.model.http.bean.Size).\n Expected:\n" + _infoSize + "\n Found:\n" + _existingSize);
                }
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(15);
                // orderId is the only column HotSize has beyond Size.
                hashMap3.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, 1));
                hashMap3.put("tab", new TableInfo.Column("tab", "INTEGER", true, 0, null, 1));
                hashMap3.put("is_print", new TableInfo.Column("is_print", "INTEGER", true, 0, null, 1));
                hashMap3.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                hashMap3.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                hashMap3.put("width_mm", new TableInfo.Column("width_mm", "INTEGER", true, 0, null, 1));
                hashMap3.put("height_mm", new TableInfo.Column("height_mm", "INTEGER", true, 0, null, 1));
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap3.put("dpi", new TableInfo.Column("dpi", "INTEGER", true, 0, null, 1));
                hashMap3.put("spec", new TableInfo.Column("spec", "INTEGER", true, 1, null, 1));
                hashMap3.put("print_paper", new TableInfo.Column("print_paper", "TEXT", false, 0, null, 1));
                hashMap3.put("print_layout", new TableInfo.Column("print_layout", "INTEGER", true, 0, null, 1));
                hashMap3.put("tips", new TableInfo.Column("tips", "TEXT", false, 0, null, 1));
                hashMap3.put("colors", new TableInfo.Column("colors", "TEXT", false, 0, null, 1));
                hashMap3.put("hex_colors", new TableInfo.Column("hex_colors", "TEXT", false, 0, null, 1));
                TableInfo _infoHotSize = new TableInfo("HotSize", hashMap3, new HashSet<>(0), new HashSet<>(0));
                TableInfo _existingHotSize = TableInfo.read(_db, "HotSize");
                // The test is inverted because HotSize is checked last: reaching here with a match
                // means all three tables passed, so the result is valid with no message.
                if (_infoHotSize.equals(_existingHotSize)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "HotSize(com.bravotra.aicapture.model.http.bean.HotSize).\n Expected:\n" + _infoHotSize + "\n Found:\n" + _existingHotSize);
            }
        }, "eedcd3c6f2a328b3d32e3e976ef1d49a", "e787c0a7a21e2f75936aa8501f08fc80");
        Context context = config.context;
        String name = config.name;
        // The helper is built from the context, file name and the callback above; without a
        // context no helper can be built, so the call ends in IllegalArgumentException instead.
        if (context != null) {
            return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public SizeDao sizeDao() {
        if (this.sizeDao != null) {
            return this.sizeDao;
        }
        synchronized (this) {
            if (this.sizeDao == null) {
                this.sizeDao = new SizeDaoImpl(this);
            }
        }
        return this.sizeDao;
    }

    @Override
    public PhotoDao photoDao() {
        if (this.photoDao != null) {
            return this.photoDao;
        }
        synchronized (this) {
            if (this.photoDao == null) {
                this.photoDao = new PhotoDaoImpl(this);
            }
        }
        return this.photoDao;
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so either every table is emptied or, if a
            // statement throws, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Photo`");
            _db.execSQL("DELETE FROM `Size`");
            _db.execSQL("DELETE FROM `HotSize`");
            super.setTransactionSuccessful();
        } finally {
            // Ending in finally commits only when setTransactionSuccessful was reached and
            // otherwise rolls the deletes back.
            super.endTransaction();
            // A full WAL checkpoint writes the log back into the main file before VACUUM; the
            // returned cursor is closed at once since only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call sits inside
            // an outer transaction that is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views; the three
        // names are the tables whose changes observers can watch.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "Photo", "Size", "HotSize");
    }
}
