/*
 * Inserts one HotSize through the DAO's insertion adapter inside a transaction and returns the new
 * row id as a Long.
 */
package app.data.local.db.size;

import com.bravotra.aicapture.model.http.bean.HotSize;

import java.util.concurrent.Callable;

public class InsertHotSizeCallable implements Callable {
    public final SizeDaoImpl dao;
    public final HotSize hotSize;

    public InsertHotSizeCallable(SizeDaoImpl dao, HotSize hotSize) {
        this.dao = dao;
        this.hotSize = hotSize;
    }

    @Override
    public Object call() throws Exception {
        this.dao.__db.beginTransaction();
        try {
            Long result = this.dao.__insertionAdapterOfHotSize.insertAndReturnId(this.hotSize);
            this.dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            // The insert is committed only if setTransactionSuccessful ran; an exception from it
            // rolls the transaction back.
            this.dao.__db.endTransaction();
        }
    }
}
