package app.data.local.db.size;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.bravotra.aicapture.model.http.bean.Size;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import zHIUD.TCzYaEFjC.LMmepgRnAQ;

/**
 * Reads every row of the query into a list of Size, one per row, in cursor order.
 */
public class QuerySizeListCallable implements Callable {
    public final SizeDaoImpl dao;
    public final LMmepgRnAQ query;

    public QuerySizeListCallable(SizeDaoImpl dao, LMmepgRnAQ query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        // The cursor is opened on the calling thread; the false and null arguments are passed as
        // they stand.
        Cursor cursor = AppCompatDelegateImpl.ndLWbLU_2.SkvEvo(this.dao.database, this.query, false, null);
        try {
            // Column positions are looked up once by name so each row reads by index; a renamed
            // column in the query changes what these return.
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
            // Sized to the row count so adding each row never grows the list; an empty result
            // gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // moveToNext starts before the first row, so every row is visited, including the
            // first.
            while (cursor.moveToNext()) {
                Size size = new Size();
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
                // Both list columns go through the shared converter; the string read here is
                // handed over unchanged, whatever it holds.
                size.colors = this.dao.converter.fromJsonList(cursor.getString(colorsIndex));
                size.hex_colors = this.dao.converter.fromJsonList(cursor.getString(hexColorsIndex));
                arrayList.add(size);
            }
            return arrayList;
        } finally {
            // The cursor closes even when a row read or JSON parse throws.
            cursor.close();
        }
    }

    // Releases the query when this callable is collected.
    @Override
    public void finalize() {
        this.query.sYJqqutR();
    }
}
