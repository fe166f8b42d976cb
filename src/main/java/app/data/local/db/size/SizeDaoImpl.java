/*
 * Stores and reads paper size definitions in two Room tables, Size and HotSize, which share the
 * same fields except that HotSize rows also carry an orderId. Insert adapters and delete
 * statements are compiled once in the constructor and kept in fields. The colors and hex_colors
 * lists pass through a single StringListConverter, which flattens each list to one text column on
 * write and rebuilds it on read. getAllSizes returns a Flowable that runs its query again each
 * time Room reports a change to the size table, turning each row into a Size.
 */
package app.data.local.db.size;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.bravotra.aicapture.model.http.bean.HotSize;
import com.bravotra.aicapture.model.http.bean.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

public final class SizeDaoImpl implements SizeDao {
    /**
     * One instance serves both insert adapters and the reader in getAllSizes, so list columns are
     * encoded and decoded by the same converter.
     */
    public final StringListConverter __stringListConverter = new StringListConverter();
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<HotSize> __insertionAdapterOfHotSize;
    public final EntityInsertionAdapter<Size> __insertionAdapterOfSize;
    /**
     * Each SharedSQLiteStatement holds one compiled statement that Room lends out for reuse
     * instead of compiling its SQL on every call.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllHotSize;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllSize;
    public final SharedSQLiteStatement __preparedStmtOfDeleteSizeByTab;

    public SizeDaoImpl(RoomDatabase database) {
        this.__db = database;
        // The insert names no id column; every field of the Size is written as given, in the SQL's
        // column order.
        this.__insertionAdapterOfSize = new EntityInsertionAdapter<Size>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `Size` (`tab`,`is_print`,`width`,`height`,`width_mm`,`height_mm`,`name`,`dpi`,`spec`,`print_paper`,`print_layout`,`tips`,`colors`,`hex_colors`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Size size) {
                stmt.bindLong(1, size.tab);
                // is_print is an integer field bound as a number, not converted from a boolean.
                stmt.bindLong(2, size.is_print);
                stmt.bindLong(3, size.width);
                stmt.bindLong(4, size.height);
                stmt.bindLong(5, size.width_mm);
                stmt.bindLong(6, size.height_mm);
                String str = size.name;
                // Null strings are bound as SQL NULL rather than passed to bindString.
                if (str == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, str);
                }
                stmt.bindLong(8, size.dpi);
                stmt.bindLong(9, size.spec);
                String str2 = size.print_paper;
                if (str2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, str2);
                }
                stmt.bindLong(11, size.print_layout);
                String str3 = size.tips;
                if (str3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, str3);
                }
                // The colors list is flattened by the converter; a null result from it is stored
                // as NULL.
                String jsonList = SizeDaoImpl.this.__stringListConverter.toJsonList(size.colors);
                if (jsonList == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, jsonList);
                }
                String jsonList2 = SizeDaoImpl.this.__stringListConverter.toJsonList(size.hex_colors);
                if (jsonList2 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, jsonList2);
                }
            }
        };
        // Same fields as the Size adapter with orderId first, so each later placeholder is one
        // higher, e.g. name is bound at 8 here but at 7 for Size.
        this.__insertionAdapterOfHotSize = new EntityInsertionAdapter<HotSize>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `HotSize` (`orderId`,`tab`,`is_print`,`width`,`height`,`width_mm`,`height_mm`,`name`,`dpi`,`spec`,`print_paper`,`print_layout`,`tips`,`colors`,`hex_colors`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HotSize hotSize) {
                stmt.bindLong(1, hotSize.orderId);
                stmt.bindLong(2, hotSize.tab);
                stmt.bindLong(3, hotSize.is_print);
                stmt.bindLong(4, hotSize.width);
                stmt.bindLong(5, hotSize.height);
                stmt.bindLong(6, hotSize.width_mm);
                stmt.bindLong(7, hotSize.height_mm);
                String str = hotSize.name;
                if (str == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, str);
                }
                stmt.bindLong(9, hotSize.dpi);
                stmt.bindLong(10, hotSize.spec);
                String str2 = hotSize.print_paper;
                if (str2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, str2);
                }
                stmt.bindLong(12, hotSize.print_layout);
                String str3 = hotSize.tips;
                if (str3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, str3);
                }
                String jsonList = SizeDaoImpl.this.__stringListConverter.toJsonList(hotSize.colors);
                if (jsonList == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, jsonList);
                }
                String jsonList2 = SizeDaoImpl.this.__stringListConverter.toJsonList(hotSize.hex_colors);
                if (jsonList2 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, jsonList2);
                }
            }
        };
        // Deletes the Size rows whose tab equals the bound value; lowercase size names the same
        // table as `Size` because SQLite table names are case-insensitive.
        this.__preparedStmtOfDeleteSizeByTab = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM size WHERE tab=?";
            }
        };
        // Deletes every row of the Size table.
        this.__preparedStmtOfDeleteAllSize = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM size";
            }
        };
        // Created but never kept.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM HotSize WHERE spec=?";
            }
        };
        // Deletes every row of HotSize and leaves the Size table untouched.
        this.__preparedStmtOfDeleteAllHotSize = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM HotSize";
            }
        };
    }

    /**
     * Emits the full Size table as a list and emits again whenever Room sees a write to size; the
     * query runs on each emission through the Callable below.
     */
    public io.reactivex.Flowable<List<Size>> getAllSizes() {
        // The query has no placeholders, hence an argument count of 0; it is released only in the
        // Callable's finalize.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM size", 0);
        // Only the size table is observed, so writes to HotSize do not trigger a new emission;
        // false means the query is not wrapped in a transaction.
        return RxRoom.createFlowable(this.__db, false, new String[]{"size"}, new Callable<List<Size>>() {
            @Override
            public List<Size> call() throws Exception {
                // No copy and no cancellation signal: the cursor is read directly and closed in
                // the finally block.
                Cursor cursor = DBUtil.query(SizeDaoImpl.this.__db, statement, false, null);
                try {
                    // Columns are looked up by name, so SELECT * works whatever the table's column
                    // order, and a missing column throws before rows are read.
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
                    // An empty table yields an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Size size = new Size();
                        size.tab = cursor.getInt(tabIndex);
                        // Integer columns map one to one onto int fields, with no boolean
                        // conversion for is_print.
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
                        // The stored text of each list column is turned back into a list by the
                        // same converter that produced it on insert.
                        String string = cursor.getString(colorsIndex);
                        size.colors = SizeDaoImpl.this.__stringListConverter.fromJsonList(string);
                        String string2 = cursor.getString(hexColorsIndex);
                        size.hex_colors = SizeDaoImpl.this.__stringListConverter.fromJsonList(string2);
                        arrayList.add(size);
                    }
                    return arrayList;
                } finally {
                    // Runs on every path, so a failed conversion or lookup still frees the cursor.
                    cursor.close();
                }
            }

            // Room's Flowable may call call() many times, so the shared query goes back to the
            // pool only when this Callable is garbage collected.
            @Override
            public void finalize() {
                statement.release();
            }
        });
    }
}
