package app.data.local.db.size;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs the statement held in deleteAllHotSizeStatement, despite this class name, and returns the
 * removed row count.
 */
public class DeleteAllSizesCallable implements Callable {
    public final SizeDaoImpl dao;

    public DeleteAllSizesCallable(SizeDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.deleteAllHotSizeStatement.acquire();
        // No arguments are bound; the statement is run as acquired.
        this.dao.database.beginTransaction();
        try {
            Integer result = statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return result;
        } finally {
            // The transaction ends and the statement is released even if the delete throws.
            this.dao.database.endTransaction();
            this.dao.deleteAllHotSizeStatement.release(statement);
        }
    }
}
