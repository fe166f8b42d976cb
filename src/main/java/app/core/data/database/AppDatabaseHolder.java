/*
 * Supplies Room Migration objects that take a database from any version between 1 and 6 directly
 * to version 7, plus a lazily created holder and a static AppDatabase slot. Each migration is one
 * jump ending at 7 rather than a chain of single steps, so each must do all the work for its whole
 * range itself. Lower starting versions add more Photo columns: every list repeats all the ALTER
 * statements of the migration from the next version up, adds its own, and all six finish by
 * creating the HotSize and Size tables.
 */
package app.core.data.database;

import com.bravotra.repository.database.AppDatabase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Deprecated
public class AppDatabaseHolder {
    /**
     * Set once by getInstance; the holder has no instance fields, so it only serves as a handle to
     * this class.
     */
    public static AppDatabaseHolder instance;
    public static AppDatabase database;

    /**
     * A version-6 database already has every Photo column, so this step only creates the two
     * tables. HotSize repeats every Size column and adds a NOT NULL orderId; both use spec as the
     * primary key, so each table holds at most one row per spec value.
     */
    public static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Room checks the resulting schema against its entity definitions after migrating, so
            // these CREATE statements must match the version-7 entities exactly. The same two
            // statements appear in all six migrations, so any change to HotSize or Size has to be
            // made in every copy.
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
        }
    };

    /**
     * From version 5, two nullable Photo columns, apiclothes_id and res_path_clothes, are added
     * before the tables are created.
     */
    public static final Migration migration5To7 = new Migration(5, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite rejects ADD COLUMN for a name that already exists, so the start version must
            // be accurate or this first statement fails. Existing Photo rows get NULL in each new
            // column because no default is given.
            database.execSQL("ALTER TABLE Photo ADD COLUMN  apiclothes_id VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  res_path_clothes VARCHAR");
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
        }
    };

    /**
     * From version 4, current_position, current_type and source_id are added first, followed by
     * the same two columns and two tables as migration5To7.
     */
    public static final Migration migration4To7 = new Migration(4, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_position INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_type INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  source_id INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  apiclothes_id VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  res_path_clothes VARCHAR");
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
        }
    };

    /**
     * From version 3, isshow is added ahead of the version-4 list, giving six ALTER statements and
     * two CREATE statements.
     */
    public static final Migration migration3To7 = new Migration(3, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Photo ADD COLUMN  isshow INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_position INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_type INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  source_id INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  apiclothes_id VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  res_path_clothes VARCHAR");
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
        }
    };

    /**
     * From version 2, origin_path and pb_count come first, then the version-3 list, for eight
     * ALTER statements in all.
     */
    public static final Migration migration2To7 = new Migration(2, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Photo ADD COLUMN origin_path VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN pb_count INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  isshow INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_position INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_type INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  source_id INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  apiclothes_id VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  res_path_clothes VARCHAR");
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
        }
    };

    /**
     * Version 1 is the longest path: is_beautiful plus everything migration2To7 adds, which makes
     * nine Photo columns and two tables in total.
     */
    public static final Migration migration1To7 = new Migration(1, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLiteOpenHelper runs an upgrade inside a transaction, so if any later statement
            // here throws, the columns already added are rolled back and the file stays at version
            // 1.
            database.execSQL("ALTER TABLE Photo ADD COLUMN is_beautiful INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN origin_path VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN pb_count INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  isshow INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_position INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_type INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  source_id INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  apiclothes_id VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  res_path_clothes VARCHAR");
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
        }
    };

    /**
     * Creation is double-checked under the class lock, so concurrent first calls still end up
     * sharing one holder.
     */
    @Deprecated
    public static AppDatabaseHolder getInstance() {
        if (instance == null) {
            synchronized (AppDatabaseHolder.class) {
                if (instance == null) {
                    instance = new AppDatabaseHolder();
                }
            }
        }

        return instance;
    }
}
