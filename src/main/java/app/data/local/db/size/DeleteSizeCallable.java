/*
 * Deletes rows through a shared prepared statement with this.id bound to its first placeholder,
 * inside a transaction, and returns the affected row count as an Integer.
 */
package app.data.local.db.size;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public class DeleteSizeCallable implements Callable {
    public final SizeDaoImpl dao;
    public final int id;

    public DeleteSizeCallable(SizeDaoImpl dao, int i) {
        this.dao = dao;
        this.id = i;
    }

    @Override
    public Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.__preparedStmtOfDeleteSizeByTab.acquire();
        statement.bindLong(1, this.id);
        this.dao.__db.beginTransaction();
        try {
            Integer result = statement.executeUpdateDelete();
            this.dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            // The transaction ends first and the statement is then handed back for reuse; if the
            // delete threw, no success was marked and it is rolled back.
            this.dao.__db.endTransaction();
            this.dao.__preparedStmtOfDeleteSizeByTab.release(statement);
        }
    }
}
