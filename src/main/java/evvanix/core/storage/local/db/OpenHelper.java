/*
 * Creates the schema for version 1 of the local database. onCreate issues one CREATE TABLE for the
 * log table, which has an autoincrement id plus text and integer columns.
 */
package evvanix.core.storage.local.db;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class OpenHelper extends DatabaseOpenHelper {

    @Override
    public void onCreate(Database db) {
        Log.i("greenDAO", "Creating tables for schema version 1");
        String sqlLog = "CREATE TABLE " + (true ? "" : "")+"\"LOG_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"END_POINT\" TEXT,\"PROJECT\" TEXT,\"STORE\" TEXT,\"JSON_STRING\" TEXT,\"TIMESTAMP\" INTEGER);";
        db.execSQL(sqlLog);
    }


    public OpenHelper(Context context, String name) {
        // Version 1 is passed to the base helper, matching the version logged in onCreate.
        super(context, name, 1);
    }
}
