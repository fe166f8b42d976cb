/*
 * greenDAO data access object for LogEntity. The bindValues overloads write an entity's fields
 * into a statement, and the readEntity methods fill an entity from a cursor row. Both sides use
 * the same column order, so Properties ordinals, bind positions and cursor offsets must change
 * together.
 */
package evvanix.core.storage.local.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LogEntity to the six columns of OpenHelper's LOG_ENTITY table, in their order: _id,
 * END_POINT, PROJECT, STORE, JSON_STRING, TIMESTAMP.
 */
public class LogEntityDao extends AbstractDao<LogEntity, Long> {
    public static final String TABLENAME = "LOG_ENTITY";

    /** Ordinals are the column positions; DaoConfig reads them to build its column lists. */
    public static class Properties {
        /**
         * A bind position is the ordinal + 1, because SQL parameters start at 1; a cursor read
         * uses offset + ordinal.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property EndPoint = new Property(1, String.class, "endPoint", false, "END_POINT");
        public static final Property Project = new Property(2, String.class, "project", false, "PROJECT");
        public static final Property Store = new Property(3, String.class, "store", false, "STORE");
        public static final Property JsonString = new Property(4, String.class, "jsonString", false, "JSON_STRING");
        public static final Property Timestamp = new Property(5, Long.class, "timestamp", false, "TIMESTAMP");
    }

    public LogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LogEntity entity) {
        // Statements are reused between rows; clearing first makes a null field bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.endPoint != null) {
            stmt.bindString(2, entity.endPoint);
        }
        if (entity.project != null) {
            stmt.bindString(3, entity.project);
        }
        if (entity.store != null) {
            stmt.bindString(4, entity.store);
        }
        if (entity.jsonString != null) {
            stmt.bindString(5, entity.jsonString);
        }
        if (entity.timestamp != null) {
            stmt.bindLong(6, entity.timestamp);
        }
    }

    /**
     * Same mapping for the platform statement type; the two overloads must stay identical.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, LogEntity entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.endPoint != null) {
            stmt.bindString(2, entity.endPoint);
        }
        if (entity.project != null) {
            stmt.bindString(3, entity.project);
        }
        if (entity.store != null) {
            stmt.bindString(4, entity.store);
        }
        if (entity.jsonString != null) {
            stmt.bindString(5, entity.jsonString);
        }
        if (entity.timestamp != null) {
            stmt.bindLong(6, entity.timestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, and a NULL id gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * offset is where this entity's columns start in the row, so the same code can read rows that
     * hold other columns first.
     */
    @Override
    public LogEntity readEntity(Cursor cursor, int offset) {
        LogEntity entity = new LogEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LogEntity entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.endPoint = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.project = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.store = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.jsonString = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.timestamp = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }

    /**
     * Copies the row id returned by the insert into the entity, so a later update or delete of the
     * same object can find its row.
     */
    @Override
    protected Long updateKeyAfterInsert(LogEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(LogEntity entity) {
        // A null entity gives a null key rather than an error.
        return entity == null ? null : entity.id;
    }

    @Override
    public boolean hasKey(LogEntity entity) {
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
