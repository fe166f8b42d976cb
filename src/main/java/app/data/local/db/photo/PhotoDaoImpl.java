/*
 * Writes Photo rows to a Room database through two prepared adapters built once in the
 * constructor: one inserts every column of a Photo, the other deletes a row matched by its _id.
 * insertAll hands a whole list to the insertion adapter inside a single transaction, so the batch
 * is stored together or not at all. PhotoQueryCallable also reads the RoomDatabase held here and
 * runs its queries against that same database.
 */
package app.data.local.db.photo;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class PhotoDaoImpl implements PhotoDao {
    /**
     * Shared with PhotoQueryCallable, which reads it to run queries on the same database as the
     * writes.
     */
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<Photo> __deletionAdapterOfPhoto;
    public final EntityInsertionAdapter<Photo> __insertionAdapterOfPhoto;

    public PhotoDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Maps a Photo onto the 27 placeholders of the insert; the column list in the SQL and the
        // bind positions must stay in the same order.
        this.__insertionAdapterOfPhoto = new EntityInsertionAdapter<Photo>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound _id of 0 into NULL, so a Photo with _id 0 is inserted
                // without an explicit id, while any other value is written as given; OR ABORT
                // makes a conflicting row fail the statement.
                return "INSERT OR ABORT INTO `Photo` (`_id`,`isshow`,`http_url`,`origin_path`,`res_path_clothes`,`res_path`,`path`,`pb_path`,`pb_count`,`blur`,`color_level`,`cheeking_level`,`bg_color`,`title`,`width`,`height`,`create_time`,`is_dressing`,`is_beautiful`,`clothes_scale`,`clothes_x`,`clothes_y`,`clothes_id`,`apiclothes_id`,`current_position`,`current_type`,`source_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Photo photo) {
                stmt.bindLong(1, photo._id);
                // Booleans are stored as 1 or 0; the reader treats any nonzero value as true.
                stmt.bindLong(2, photo.isshow ? 1L : 0L);
                String str = photo.http_url;
                // Each nullable String field is bound as SQL NULL when null, rather than passing
                // null to bindString.
                if (str == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, str);
                }
                String str2 = photo.origin_path;
                if (str2 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, str2);
                }
                String str3 = photo.res_path_clothes;
                if (str3 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, str3);
                }
                String str4 = photo.res_path;
                if (str4 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, str4);
                }
                String str5 = photo.path;
                if (str5 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, str5);
                }
                String str6 = photo.pb_path;
                if (str6 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, str6);
                }
                stmt.bindLong(9, photo.pb_count);
                // Float fields are widened to double for binding; PhotoQueryCallable reads them
                // back with getFloat.
                stmt.bindDouble(10, photo.blur);
                stmt.bindDouble(11, photo.color_level);
                stmt.bindDouble(12, photo.cheeking_level);
                String str7 = photo.bg_color;
                if (str7 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, str7);
                }
                String str8 = photo.title;
                if (str8 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, str8);
                }
                stmt.bindLong(15, photo.width);
                stmt.bindLong(16, photo.height);
                stmt.bindLong(17, photo.create_time);
                stmt.bindLong(18, photo.is_dressing ? 1L : 0L);
                stmt.bindLong(19, photo.is_beautiful ? 1L : 0L);
                stmt.bindDouble(20, photo.clothes_scale);
                stmt.bindDouble(21, photo.clothes_x);
                stmt.bindDouble(22, photo.clothes_y);
                stmt.bindLong(23, photo.clothes_id);
                String str9 = photo.apiclothes_id;
                if (str9 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, str9);
                }
                stmt.bindLong(25, photo.current_position);
                stmt.bindLong(26, photo.current_type);
                stmt.bindLong(27, photo.source_id);
            }
        };
        // Binds only _id, so the other fields of the Photo passed in have no effect on which row
        // is removed.
        this.__deletionAdapterOfPhoto = new EntityDeletionOrUpdateAdapter<Photo>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Photo` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Photo photo) {
                stmt.bindLong(1, photo._id);
            }
        };
    }

    /**
     * Inserts the list in one transaction: if any row fails, the exception skips
     * setTransactionSuccessful and endTransaction rolls back every row of this call; an empty list
     * commits with nothing written.
     */
    public void insertAll(List<Photo> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPhoto.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
