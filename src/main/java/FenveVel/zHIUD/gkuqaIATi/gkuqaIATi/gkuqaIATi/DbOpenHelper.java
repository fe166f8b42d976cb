/*
 * Ties the database's schema version to the open helper and builds the record table when the
 * database file is first created.
 */
package FenveVel.zHIUD.gkuqaIATi.gkuqaIATi.gkuqaIATi;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens the record database (schema version 1) and creates its table on first use.
 */
public abstract class DbOpenHelper extends DatabaseOpenHelper {
    public static final int SCHEMA_VERSION = 1;

    public DbOpenHelper(Context context, String name) {
        super(context, name, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        // onCreate runs only for a newly created database, so the table cannot exist yet when this
        // call is made.
        RecordDao.createTable(db, false);
    }
}
