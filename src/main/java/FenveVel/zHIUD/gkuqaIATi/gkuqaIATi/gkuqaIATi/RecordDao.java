/*
 * Maps RecordEntity objects to the RECORD_ENTITY SQLite table through greenDAO's AbstractDao. All
 * members rely on one fixed column order: _id, CATEGORY, TAG, CONTENT, EXTRA, TIMESTAMP.
 * createTable declares the columns in that order, the bind methods use it as 1-based parameters 1
 * to 6, and the read methods use it as 0-based cursor offsets from a start index. Null fields are
 * left unbound and so stored as NULL, and NULL cells read back as null. After an insert, the
 * generated row id is written back into the entity, which from then on counts as having a key.
 */
package FenveVel.zHIUD.gkuqaIATi.gkuqaIATi.gkuqaIATi;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecordDao extends AbstractDao {
    // Table name shared by createTable and the generated SQL, so renaming it changes the stored
    // table.
    public static final String TABLENAME = "RECORD_ENTITY";

    @Override
    public Object readKey(Cursor cursor, int i) {
        int i2 = i + 0;
        return cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2));
    }

    @Override
    public void bindValues(DatabaseStatement statement, Object obj) {
        RecordEntity entity = (RecordEntity) obj;
        // Statements are reused between entities, so old bindings are cleared first; any field
        // skipped below is then bound as NULL instead of keeping a previous entity's value.
        statement.clearBindings();
        Long id = entity.id;
        // A null id stays unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column receives a new
        // row id on insert.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String category = entity.category;
        if (category != null) {
            statement.bindString(2, category);
        }
        String tag = entity.tag;
        if (tag != null) {
            statement.bindString(3, tag);
        }
        String content = entity.content;
        if (content != null) {
            statement.bindString(4, content);
        }
        String extra = entity.extra;
        if (extra != null) {
            statement.bindString(5, extra);
        }
        Long timestamp = entity.timestamp;
        if (timestamp != null) {
            statement.bindLong(6, timestamp.longValue());
        }
    }

    @Override
    public void bindValues(SQLiteStatement sQLiteStatement, Object obj) {
        RecordEntity entity = (RecordEntity) obj;
        sQLiteStatement.clearBindings();
        Long id = entity.id;
        if (id != null) {
            sQLiteStatement.bindLong(1, id.longValue());
        }
        String category = entity.category;
        if (category != null) {
            sQLiteStatement.bindString(2, category);
        }
        String tag = entity.tag;
        if (tag != null) {
            sQLiteStatement.bindString(3, tag);
        }
        String content = entity.content;
        if (content != null) {
            sQLiteStatement.bindString(4, content);
        }
        String extra = entity.extra;
        if (extra != null) {
            sQLiteStatement.bindString(5, extra);
        }
        Long timestamp = entity.timestamp;
        if (timestamp != null) {
            sQLiteStatement.bindLong(6, timestamp.longValue());
        }
    }

    @Override
    public Object readEntity(Cursor cursor, int i) {
        int i2 = i + 0;
        Long id = cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2));
        int i3 = i + 1;
        String category = cursor.isNull(i3) ? null : cursor.getString(i3);
        int i4 = i + 2;
        String tag = cursor.isNull(i4) ? null : cursor.getString(i4);
        int i5 = i + 3;
        String content = cursor.isNull(i5) ? null : cursor.getString(i5);
        int i6 = i + 4;
        String extra = cursor.isNull(i6) ? null : cursor.getString(i6);
        int i7 = i + 5;
        // Constructor arguments follow the column order, with the timestamp read inline from the
        // sixth column.
        RecordEntity entity = new RecordEntity(id, category, tag, content, extra, cursor.isNull(i7) ? null : Long.valueOf(cursor.getLong(i7)));
        return entity;
    }

    public RecordDao(DaoConfig config, DbSession session) {
        super(config, session);
    }

    /** Creates the table of the six columns, in the order the statements bind them. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "RECORD_ENTITY"
        // (...), so running it on an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"CATEGORY\" TEXT,\"TAG\" TEXT,\"CONTENT\" TEXT,\"EXTRA\" TEXT,\"TIMESTAMP\" INTEGER);");
    }

    @Override
    public void readEntity(Cursor cursor, Object obj, int i) {
        RecordEntity entity = (RecordEntity) obj;
        entity.id = cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i));
        entity.category = cursor.isNull(i + 1) ? null : cursor.getString(i + 1);
        entity.tag = cursor.isNull(i + 2) ? null : cursor.getString(i + 2);
        entity.content = cursor.isNull(i + 3) ? null : cursor.getString(i + 3);
        entity.extra = cursor.isNull(i + 4) ? null : cursor.getString(i + 4);
        entity.timestamp = cursor.isNull(i + 5) ? null : Long.valueOf(cursor.getLong(i + 5));
    }

    @Override
    public Object updateKeyAfterInsert(Object obj, long rowId) {
        ((RecordEntity) obj).id = rowId;
        return rowId;
    }

    @Override
    public Object getKey(Object obj) {
        // Returns null for a null entity, and also for an entity that has not been inserted yet.
        return obj == null ? null : ((RecordEntity) obj).id;
    }

    @Override
    public boolean hasKey(Object obj) {
        // An entity counts as stored only once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return ((RecordEntity) obj).id != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that existing entity objects may be refilled, which
        // uses the three-argument readEntity.
        return true;
    }

    // Only the id and timestamp columns are declared as query properties; their ordinals 0 and 5
    // match their column positions.
    public static class Properties {
        /**
         * Marked as the primary key and mapped to the "_id" column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Timestamp = new Property(5, Long.class, "timestamp", false, "TIMESTAMP");
    }
}
