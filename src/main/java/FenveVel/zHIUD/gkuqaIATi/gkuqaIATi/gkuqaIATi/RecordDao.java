package FenveVel.zHIUD.gkuqaIATi.gkuqaIATi.gkuqaIATi;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps RecordEntity to six columns in a fixed order: id, category, tag, content, extra, timestamp.
 */
public class RecordDao extends TzIRuDlp.gkuqaIATi.gkuqaIATi.gkuqaIATi {
    @Override
    public Object CynoTor(Cursor cursor, int i) {
        // Reads only the id column at the row's start offset i. SQL NULL becomes null.
        int i2 = i + 0;
        return cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2));
    }

    @Override
    public void CzFPexyx(TzIRuDlp.gkuqaIATi.gkuqaIATi.zHIUD.CzFPexyx statement, Object obj) {
        RecordEntity entity = (RecordEntity) obj;
        // Bindings are cleared first so a null field leaves its slot NULL instead of the previous
        // row's value.
        statement.gkuqaIATi.clearBindings();
        Long l = entity.id;
        if (l != null) {
            // Parameter indexes are 1-based and must follow the column order above.
            statement.gkuqaIATi.bindLong(1, l.longValue());
        }
        String str = entity.category;
        if (str != null) {
            statement.gkuqaIATi.bindString(2, str);
        }
        String str2 = entity.tag;
        if (str2 != null) {
            statement.gkuqaIATi.bindString(3, str2);
        }
        String str3 = entity.content;
        if (str3 != null) {
            statement.gkuqaIATi.bindString(4, str3);
        }
        String str4 = entity.extra;
        if (str4 != null) {
            statement.gkuqaIATi.bindString(5, str4);
        }
        Long l2 = entity.timestamp;
        if (l2 != null) {
            statement.gkuqaIATi.bindLong(6, l2.longValue());
        }
    }

    @Override
    public void MaxAlehFCq(SQLiteStatement sQLiteStatement, Object obj) {
        RecordEntity entity = (RecordEntity) obj;
        // Same bindings as the method above, on a plain SQLiteStatement. Keep the two in step
        // whenever columns change.
        sQLiteStatement.clearBindings();
        Long l = entity.id;
        if (l != null) {
            sQLiteStatement.bindLong(1, l.longValue());
        }
        String str = entity.category;
        if (str != null) {
            sQLiteStatement.bindString(2, str);
        }
        String str2 = entity.tag;
        if (str2 != null) {
            sQLiteStatement.bindString(3, str2);
        }
        String str3 = entity.content;
        if (str3 != null) {
            sQLiteStatement.bindString(4, str3);
        }
        String str4 = entity.extra;
        if (str4 != null) {
            sQLiteStatement.bindString(5, str4);
        }
        Long l2 = entity.timestamp;
        if (l2 != null) {
            sQLiteStatement.bindLong(6, l2.longValue());
        }
    }

    @Override
    public Object WRbnwlCys(Cursor cursor, int i) {
        // Reads offsets i to i+5 in the order they are bound, so offset i+5 is the timestamp. NULL
        // columns stay null.
        int i2 = i + 0;
        Long valueOf = cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2));
        int i3 = i + 1;
        String string = cursor.isNull(i3) ? null : cursor.getString(i3);
        int i4 = i + 2;
        String string2 = cursor.isNull(i4) ? null : cursor.getString(i4);
        int i5 = i + 3;
        String string3 = cursor.isNull(i5) ? null : cursor.getString(i5);
        int i6 = i + 4;
        String string4 = cursor.isNull(i6) ? null : cursor.getString(i6);
        int i7 = i + 5;
        RecordEntity entity = new RecordEntity(valueOf, string, string2, string3, string4, cursor.isNull(i7) ? null : Long.valueOf(cursor.getLong(i7)));
        return entity;
    }

    public RecordDao(TzIRuDlp.gkuqaIATi.gkuqaIATi.rvQfBtsCJ.gkuqaIATi config, DbSession session) {
        super(config, session);
    }

    public static class Properties {
        /**
         * Ordinals 0 and 5 match the cursor offsets used when reading. The id property maps to
         * column _id.
         */
        public static final TzIRuDlp.gkuqaIATi.gkuqaIATi.sYJqqutR_2 Id = new TzIRuDlp.gkuqaIATi.gkuqaIATi.sYJqqutR_2(0, Long.class, "id", true, "_id");
        public static final TzIRuDlp.gkuqaIATi.gkuqaIATi.sYJqqutR_2 Timestamp = new TzIRuDlp.gkuqaIATi.gkuqaIATi.sYJqqutR_2(5, Long.class, "timestamp", false, "TIMESTAMP");
    }
}
