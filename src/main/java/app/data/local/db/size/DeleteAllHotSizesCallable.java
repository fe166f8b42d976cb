package app.data.local.db.size;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs the statement held in deleteAllSizesStatement, despite this class name, and returns the
 * removed row count.
 */
public class DeleteAllHotSizesCallable implements Callable {
    public final SizeDaoImpl dao;

    public DeleteAllHotSizesCallable(SizeDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.deleteAllSizesStatement.acquire();
        // No arguments are bound; the statement is run as acquired.
        this.dao.database.beginTransaction();
        try {
            Integer result = statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return result;
        } finally {
            // The transaction ends and the statement is released even if the delete throws.
            this.dao.database.endTransaction();
            this.dao.deleteAllSizesStatement.release(statement);
        }
    }
}
