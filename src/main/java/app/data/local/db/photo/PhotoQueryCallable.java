/*
 * Runs a prepared Room query and turns each row of the result into a Photo, mirroring the column
 * layout that PhotoDaoImpl writes. The callable borrows the database from a PhotoDaoImpl and owns
 * the RoomSQLiteQuery passed to it. call can run the query any number of times, and the query goes
 * back to Room's pool only when the callable itself is finalized. Columns are looked up by name,
 * so the query must return every Photo column but may list them in any order.
 */
package app.data.local.db.photo;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public class PhotoQueryCallable implements Callable<List<Photo>> {
    /**
     * Only its __db field is used, as the database the query runs on.
     */
    public final PhotoDaoImpl photoDao;
    /**
     * Owned by this callable after construction; it must not be released elsewhere while the
     * callable may still be called.
     */
    public final RoomSQLiteQuery statement;

    public PhotoQueryCallable(PhotoDaoImpl photoDaoImpl, RoomSQLiteQuery query) {
        this.photoDao = photoDaoImpl;
        this.statement = query;
    }

    /**
     * The false argument skips copying the result into memory first, and null means no
     * cancellation signal, so the cursor is read directly and must be closed below.
     */
    @Override
    public List<Photo> call() throws Exception {
        boolean isShow;
        boolean isDressing;
        boolean isBeautiful;
        Cursor cursor = DBUtil.query(this.photoDao.__db, this.statement, false, null);
        try {
            // Indices are resolved once per call and reused for every row; a missing column throws
            // before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int isShowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isshow");
            int httpUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "http_url");
            int originPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "origin_path");
            int resPathClothesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_path_clothes");
            int resPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_path");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int pbPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pb_path");
            int pbCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pb_count");
            int blurIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blur");
            int colorLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_level");
            int cheekingLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cheeking_level");
            int bgColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bg_color");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int isDressingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_dressing");
            int isBeautifulIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_beautiful");
            int clothesScaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clothes_scale");
            int clothesXIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clothes_x");
            int clothesYIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clothes_y");
            int clothesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clothes_id");
            int apiClothesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "apiclothes_id");
            int currentPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "current_position");
            int currentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "current_type");
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_id");
            // Sized to the row count up front; an empty result returns an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Photo photo = new Photo();
                photo._id = cursor.getInt(idIndex);
                // Any nonzero stored value counts as true, e.g. 2 becomes true and only 0 becomes
                // false.
                if (cursor.getInt(isShowIndex) != 0) {
                    isShow = true;
                } else {
                    isShow = false;
                }
                photo.isshow = isShow;
                // String columns come back as null when the stored value is NULL, matching how
                // PhotoDaoImpl binds null strings.
                photo.http_url = cursor.getString(httpUrlIndex);
                photo.origin_path = cursor.getString(originPathIndex);
                photo.res_path_clothes = cursor.getString(resPathClothesIndex);
                photo.res_path = cursor.getString(resPathIndex);
                photo.path = cursor.getString(pathIndex);
                photo.pb_path = cursor.getString(pbPathIndex);
                photo.pb_count = cursor.getInt(pbCountIndex);
                // Values written with bindDouble are read back as float, so they are narrowed to
                // float precision.
                photo.blur = cursor.getFloat(blurIndex);
                photo.color_level = cursor.getFloat(colorLevelIndex);
                photo.cheeking_level = cursor.getFloat(cheekingLevelIndex);
                photo.bg_color = cursor.getString(bgColorIndex);
                photo.title = cursor.getString(titleIndex);
                photo.width = cursor.getInt(widthIndex);
                photo.height = cursor.getInt(heightIndex);
                // create_time is the only column read as long; the other integer columns are read
                // as int.
                photo.create_time = cursor.getLong(createTimeIndex);
                if (cursor.getInt(isDressingIndex) != 0) {
                    isDressing = true;
                } else {
                    isDressing = false;
                }
                photo.is_dressing = isDressing;
                if (cursor.getInt(isBeautifulIndex) != 0) {
                    isBeautiful = true;
                } else {
                    isBeautiful = false;
                }
                photo.is_beautiful = isBeautiful;
                photo.clothes_scale = cursor.getFloat(clothesScaleIndex);
                photo.clothes_x = cursor.getFloat(clothesXIndex);
                photo.clothes_y = cursor.getFloat(clothesYIndex);
                photo.clothes_id = cursor.getInt(clothesIdIndex);
                photo.apiclothes_id = cursor.getString(apiClothesIdIndex);
                photo.current_position = cursor.getInt(currentPositionIndex);
                photo.current_type = cursor.getInt(currentTypeIndex);
                photo.source_id = cursor.getInt(sourceIdIndex);
                arrayList.add(photo);
            }
            return arrayList;
        } finally {
            // Closed on every path, including when a column lookup throws.
            cursor.close();
        }
    }

    /**
     * Returns the query to Room's pool when the callable is garbage collected; releasing it
     * earlier would break any later call, which reads from the same object.
     */
    @Override
    public void finalize() {
        this.statement.release();
    }
}
