package app.data.local.db.size;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.bravotra.aicapture.model.http.bean.Size;

import java.util.concurrent.Callable;

import zHIUD.TCzYaEFjC.LMmepgRnAQ;

/**
 * Reads at most one Size from the first query row, or returns null when there is none.
 */
public class QuerySingleSizeCallable implements Callable {
    public final SizeDaoImpl dao;
    public final LMmepgRnAQ query;

    public QuerySingleSizeCallable(SizeDaoImpl dao, LMmepgRnAQ query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        Size size;
        // The cursor is opened on the calling thread; the false and null arguments are passed as
        // they stand.
        Cursor cursor = AppCompatDelegateImpl.ndLWbLU_2.SkvEvo(this.dao.database, this.query, false, null);
        try {
            // Column positions are looked up once by name; they must match the columns the query
            // selects.
            int tabIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "tab");
            int isPrintIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "is_print");
            int widthIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "width");
            int heightIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "height");
            int widthMmIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "width_mm");
            int heightMmIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "height_mm");
            int nameIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "name");
            int dpiIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "dpi");
            int specIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "spec");
            int printPaperIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "print_paper");
            int printLayoutIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "print_layout");
            int tipsIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "tips");
            int colorsIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "colors");
            int hexColorsIndex = AppCompatDelegateImpl.ndLWbLU_2.tGmfIpKpp(cursor, "hex_colors");
            // Only the first row is read; extra rows are ignored.
            if (cursor.moveToFirst()) {
                Size size2 = new Size();
                size2.tab = cursor.getInt(tabIndex);
                size2.is_print = cursor.getInt(isPrintIndex);
                size2.width = cursor.getInt(widthIndex);
                size2.height = cursor.getInt(heightIndex);
                size2.width_mm = cursor.getInt(widthMmIndex);
                size2.height_mm = cursor.getInt(heightMmIndex);
                size2.name = cursor.getString(nameIndex);
                size2.dpi = cursor.getInt(dpiIndex);
                size2.spec = cursor.getInt(specIndex);
                size2.print_paper = cursor.getString(printPaperIndex);
                size2.print_layout = cursor.getInt(printLayoutIndex);
                size2.tips = cursor.getString(tipsIndex);
                // Both list columns go through the shared converter; the string read here is
                // handed over unchanged.
                size2.colors = this.dao.converter.fromJsonList(cursor.getString(colorsIndex));
                size2.hex_colors = this.dao.converter.fromJsonList(cursor.getString(hexColorsIndex));
                size = size2;
            } else {
                // An empty result yields null, so callers must check for it.
                size = null;
            }
            return size;
        } finally {
            // The cursor closes even when a read or JSON parse throws.
            cursor.close();
        }
    }

    // Releases the query when this callable is collected.
    @Override
    public void finalize() {
        this.query.sYJqqutR();
    }
}
