package app.data.local.db.size;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs the statement that deletes every row of the size table and returns the
 * removed row count.
 */
public class DeleteAllSizesCallable implements Callable {
    public final SizeDaoImpl dao;

    public DeleteAllSizesCallable(SizeDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.__preparedStmtOfDeleteAllSize.acquire();
        // No arguments are bound; the statement is run as acquired.
        this.dao.__db.beginTransaction();
        try {
            Integer result = statement.executeUpdateDelete();
            this.dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            // The transaction ends and the statement is released even if the delete throws.
            this.dao.__db.endTransaction();
            this.dao.__preparedStmtOfDeleteAllSize.release(statement);
        }
    }
}
