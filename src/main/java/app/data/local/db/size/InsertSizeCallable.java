/*
 * Inserts one Size through the DAO's insertion adapter within a transaction and returns the
 * generated row id as a Long.
 */
package app.data.local.db.size;

import com.bravotra.aicapture.model.http.bean.Size;

import java.util.concurrent.Callable;

public class InsertSizeCallable implements Callable {
    public final SizeDaoImpl dao;
    public final Size size;

    public InsertSizeCallable(SizeDaoImpl dao, Size size) {
        this.dao = dao;
        this.size = size;
    }

    @Override
    public Object call() throws Exception {
        this.dao.__db.beginTransaction();
        try {
            Long result = this.dao.__insertionAdapterOfSize.insertAndReturnId(this.size);
            this.dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            // The transaction commits only when the success mark was reached; a thrown insert
            // rolls it back.
            this.dao.__db.endTransaction();
        }
    }
}
