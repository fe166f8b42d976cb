/*
 * Maps every row of the given query result to a Size and returns them in an ArrayList, in the
 * order the cursor yields them; no matching rows gives an empty list, never null. Column indexes
 * are resolved by name once up front, each row fills fourteen fields, and the colors and
 * hex_colors columns are parsed from JSON by the DAO's fromJsonList. The cursor is always closed;
 * the query is released only in finalize.
 */
package app.data.local.db.size;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.bravotra.aicapture.model.http.bean.Size;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public class QuerySizeListCallable implements Callable {
    public final SizeDaoImpl dao;
    public final RoomSQLiteQuery query;

    public QuerySizeListCallable(SizeDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        // No cursor copy is requested and no cancellation signal is passed.
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // Each lookup throws when its column is absent, so a query selecting fewer columns
            // fails here, before any row is read.
            int tabIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tab");
            int isPrintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_print");
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int widthMmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width_mm");
            int heightMmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height_mm");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int dpiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dpi");
            int specIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spec");
            int printPaperIndex = CursorUtil.getColumnIndexOrThrow(cursor, "print_paper");
            int printLayoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "print_layout");
            int tipsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tips");
            int colorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "colors");
            int hexColorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hex_colors");
            // Capacity equals the row count, for example 12 rows give capacity 12, so adding them
            // never reallocates.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // Starts from before the first row; the loop ends once moveToNext returns false past
            // the last row.
            while (cursor.moveToNext()) {
                Size size = new Size();
                // NULL integer values come back as 0.
                size.tab = cursor.getInt(tabIndex);
                size.is_print = cursor.getInt(isPrintIndex);
                size.width = cursor.getInt(widthIndex);
                size.height = cursor.getInt(heightIndex);
                size.width_mm = cursor.getInt(widthMmIndex);
                size.height_mm = cursor.getInt(heightMmIndex);
                size.name = cursor.getString(nameIndex);
                size.dpi = cursor.getInt(dpiIndex);
                size.spec = cursor.getInt(specIndex);
                size.print_paper = cursor.getString(printPaperIndex);
                size.print_layout = cursor.getInt(printLayoutIndex);
                size.tips = cursor.getString(tipsIndex);
                size.colors = this.dao.__stringListConverter.fromJsonList(cursor.getString(colorsIndex));
                size.hex_colors = this.dao.__stringListConverter.fromJsonList(cursor.getString(hexColorsIndex));
                arrayList.add(size);
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // Releases the query when this callable is collected.
    @Override
    public void finalize() {
        this.query.release();
    }
}
