/*
 * Runs the given query and turns each result row into a HotSize, returning them all in an
 * ArrayList that is empty when no rows match. Column positions are looked up by name once, then
 * read for every row; the two list columns are stored as JSON text and decoded by the DAO's
 * fromJsonList. The cursor is closed on every path, while the query itself is released only from
 * finalize.
 */
package app.data.local.db.size;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.bravotra.aicapture.model.http.bean.HotSize;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public class QueryHotSizeListCallable implements Callable {
    public final SizeDaoImpl dao;
    public final RoomSQLiteQuery query;

    public QueryHotSizeListCallable(SizeDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        // The false flag asks Room not to copy the cursor into memory, and the null signal means
        // the query cannot be cancelled.
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // Each lookup throws if the result has no column of that name, so the query must
            // select all fifteen names used here, orderId included.
            int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");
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
            // Sized to the row count so the list never has to grow while rows are added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row one
            // and the loop stops after the last.
            while (cursor.moveToNext()) {
                HotSize hotSize = new HotSize();
                // A NULL in an integer column reads as 0 here, while NULL text columns stay null.
                hotSize.orderId = cursor.getInt(orderIdIndex);
                hotSize.tab = cursor.getInt(tabIndex);
                hotSize.is_print = cursor.getInt(isPrintIndex);
                hotSize.width = cursor.getInt(widthIndex);
                hotSize.height = cursor.getInt(heightIndex);
                hotSize.width_mm = cursor.getInt(widthMmIndex);
                hotSize.height_mm = cursor.getInt(heightMmIndex);
                hotSize.name = cursor.getString(nameIndex);
                hotSize.dpi = cursor.getInt(dpiIndex);
                hotSize.spec = cursor.getInt(specIndex);
                hotSize.print_paper = cursor.getString(printPaperIndex);
                hotSize.print_layout = cursor.getInt(printLayoutIndex);
                hotSize.tips = cursor.getString(tipsIndex);
                hotSize.colors = this.dao.__stringListConverter.fromJsonList(cursor.getString(colorsIndex));
                hotSize.hex_colors = this.dao.__stringListConverter.fromJsonList(cursor.getString(hexColorsIndex));
                arrayList.add(hotSize);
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
