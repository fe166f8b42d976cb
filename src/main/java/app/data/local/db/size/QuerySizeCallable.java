/*
 * Reads at most one Size from the query result: the first row becomes a fully filled Size, and an
 * empty result yields null. Column positions are found by name before any row is read, list
 * columns arrive as JSON text and pass through the DAO's fromJsonList, and the cursor is closed
 * whether mapping succeeds or throws. Releasing the query is left to finalize.
 */
package app.data.local.db.size;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.bravotra.aicapture.model.http.bean.Size;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public class QuerySizeCallable implements Callable {
    public final SizeDaoImpl dao;
    public final RoomSQLiteQuery query;

    public QuerySizeCallable(SizeDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        Size size;
        // With maybeCopy false the live cursor is returned, and no cancellation signal is
        // attached.
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // A result lacking any of these fourteen column names makes the lookup throw before a
            // row is read.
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
            // If the result holds two rows, only the one at position 0 is mapped and the other is
            // never looked at; an empty result gives null.
            if (cursor.moveToFirst()) {
                Size size2 = new Size();
                size2.tab = cursor.getInt(tabIndex);
                size2.is_print = cursor.getInt(isPrintIndex);
                size2.width = cursor.getInt(widthIndex);
                size2.height = cursor.getInt(heightIndex);
                size2.width_mm = cursor.getInt(widthMmIndex);
                size2.height_mm = cursor.getInt(heightMmIndex);
                // Text columns keep NULL as null, while the integer columns around them read NULL
                // as 0.
                size2.name = cursor.getString(nameIndex);
                size2.dpi = cursor.getInt(dpiIndex);
                size2.spec = cursor.getInt(specIndex);
                size2.print_paper = cursor.getString(printPaperIndex);
                size2.print_layout = cursor.getInt(printLayoutIndex);
                size2.tips = cursor.getString(tipsIndex);
                size2.colors = this.dao.__stringListConverter.fromJsonList(cursor.getString(colorsIndex));
                size2.hex_colors = this.dao.__stringListConverter.fromJsonList(cursor.getString(hexColorsIndex));
                size = size2;
            } else {
                size = null;
            }
            return size;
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
