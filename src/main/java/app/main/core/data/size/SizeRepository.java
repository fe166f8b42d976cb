/*
 * Serves ID-photo size lists from local Room tables and from the size-spec web service, through a
 * lazily created shared instance. Writes are deferred singles on the io scheduler. Reads are
 * Flowables that Room re-runs whenever the named table changes, mapping each row to IDSize on the
 * main thread. When the hot-size table is read as empty, getHotSizes starts a server request whose
 * HotSizeSaver clears and refills that table. The refill makes the same Flowable emit again with
 * the new rows.
 */
package app.main.core.data.size;

import app.module.main.network.api.ApiProvider;
import app.module.main.network.api.SizeSpecService;
import app.core.data.database.AppDatabaseHolder;
import app.data.local.db.size.DeleteAllHotSizesCallable;
import app.data.local.db.size.DeleteAllSizesCallable;
import app.data.local.db.size.InsertHotSizeCallable;
import app.data.local.db.size.InsertSizeCallable;
import app.data.local.db.size.QueryHotSizeListCallable;
import app.data.local.db.size.DeleteSizeCallable;
import app.data.local.db.size.QuerySizeListCallable;
import app.data.local.db.size.SizeDaoImpl;

import app.util.text.TextHelper;

import android.annotation.SuppressLint;

import com.bravotra.aicapture.model.http.bean.HotSize;
import com.bravotra.aicapture.model.http.bean.HotSizeRequestBean;
import com.bravotra.aicapture.model.http.bean.HotSizeResp;
import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.http.bean.SizeRequestBean;
import com.bravotra.aicapture.model.http.bean.SizeResp;
import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SizeRepository extends ApiProvider {
    public static SizeRepository instance;
    /**
     * Built once per instance from the Retrofit client held by ApiProvider; every network method
     * below goes through it.
     */
    public SizeSpecService api = retrofit.client.create(SizeSpecService.class);

    public Single<Integer> deleteAllSizes() {
        SizeDaoImpl dao = (SizeDaoImpl) AppDatabaseHolder.getInstance().database.sizeDao();
        // Each database operation is wrapped as a deferred single and runs on the scheduler given
        // to subscribeOn.
        return Single.fromCallable(new DeleteAllSizesCallable(dao)).subscribeOn(Schedulers.io());
    }

    /**
     * HotSizeSaver calls this before it inserts the server's list again, and it logs the emitted
     * count of removed rows.
     */
    public Single<Integer> deleteAllHotSizes() {
        SizeDaoImpl dao = (SizeDaoImpl) AppDatabaseHolder.getInstance().database.sizeDao();
        return Single.fromCallable(new DeleteAllHotSizesCallable(dao)).subscribeOn(Schedulers.io());
    }

    public Single<Long> insertSize(Size size) {
        SizeDaoImpl dao = (SizeDaoImpl) AppDatabaseHolder.getInstance().database.sizeDao();
        return Single.fromCallable(new InsertSizeCallable(dao, size)).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the new row id; the orderId that HotSizeSaver sets decides where this row appears in
     * getHotSizes.
     */
    public Single<Long> insertHotSize(HotSize hotSize) {
        SizeDaoImpl dao = (SizeDaoImpl) AppDatabaseHolder.getInstance().database.sizeDao();
        return Single.fromCallable(new InsertHotSizeCallable(dao, hotSize)).subscribeOn(Schedulers.io());
    }

    public Single<Integer> getSizeById(int i) {
        SizeDaoImpl dao = (SizeDaoImpl) AppDatabaseHolder.getInstance().database.sizeDao();
        return Single.fromCallable(new DeleteSizeCallable(dao, i)).subscribeOn(Schedulers.io());
    }

    @SuppressLint("CheckResult")
    public Flowable<List<IDSize>> getSizesByTab(int i) {
        SizeDaoImpl dao = (SizeDaoImpl) AppDatabaseHolder.getInstance().database.sizeDao();
        // The second argument is the number of bind slots, here one; the tab number fills slot 1,
        // so only rows of that tab are read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM size WHERE tab=?", 1);
        query.bindLong(1, i);
        // The table list makes Room re-run the query and emit again each time the size table
        // changes; the rows arrive as an untyped list and are cast to Size below.
        return RxRoom.createFlowable(dao.__db, false, new String[]{"size"}, new QuerySizeListCallable(dao, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, List<IDSize>>() {
            @Override
            public List<IDSize> apply(Object obj) throws Exception {
                ArrayList arrayList = new ArrayList();
                Iterator it = ((List) obj).iterator();
                while (it.hasNext()) {
                    arrayList.add(((Size) it.next()).toIDSize());
                }
                return arrayList;
            }
        });
    }

    public Flowable<List<IDSize>> getAllSizes() {
        // Same row-to-IDSize mapping as getSizesByTab, but over the DAO's own Flowable of every
        // size, with no tab filter.
        return ((SizeDaoImpl) AppDatabaseHolder.getInstance().database.sizeDao()).getAllSizes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<Size>, List<IDSize>>() {
            @Override
            public List<IDSize> apply(List<Size> obj) throws Exception {
                ArrayList arrayList = new ArrayList();
                Iterator it = ((List) obj).iterator();
                while (it.hasNext()) {
                    arrayList.add(((Size) it.next()).toIDSize());
                }
                return arrayList;
            }
        });
    }

    /**
     * Every size of the local size table, for the search screen to pick from.
     */
    public Flowable<List<IDSize>> getIdSizeList() {
        return getAllSizes();
    }

    @SuppressLint("CheckResult")
    public Flowable<List<IDSize>> getHotSizes() {
        SizeDaoImpl dao = (SizeDaoImpl) AppDatabaseHolder.getInstance().database.sizeDao();
        // Rows are sorted by orderId, which HotSizeSaver sets to each entry's position in the
        // server reply, so the server's order is kept; no bind slots are needed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM HotSize ORDER BY orderId", 0);
        return RxRoom.createFlowable(dao.__db, false, new String[]{"HotSize"}, new QueryHotSizeListCallable(dao, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> {
            List<IDSize> arrayList = new ArrayList<>();
            Iterator it = ((List) list).iterator();
            while (it.hasNext()) {
                arrayList.add(((HotSize) it.next()).toIDSize());
            }
            return arrayList;
        }).map(list -> {
            // Nothing cached yet: load the hot sizes from the server and store them
            if (list == null || ((List) list).isEmpty()) {
                HotSizeRequestBean hotSizeRequestBean = new HotSizeRequestBean();
                hotSizeRequestBean.buildDataSign();
                TextHelper.withNewCallback(this.api.reportSpecClick(hotSizeRequestBean)).map(new HotSizeSaver(this))
                        .subscribe(result -> { }, error -> { });
            }
            return list;
        });
    }

    /**
     * Synchronized so that threads calling it at the same time share one instance.
     */
    public static synchronized SizeRepository getInstance() {
        if (instance == null) {
            instance = new SizeRepository();
        }
        return instance;
    }

    public Flowable<SizeResp> fetchSizePage(int i) {
        SizeRequestBean sizeRequestBean = new SizeRequestBean();
        sizeRequestBean.setTab(i);
        // Asks for up to 500 sizes of tab i in one page; the request is signed after its fields
        // are set.
        sizeRequestBean.setPage_size(500);
        sizeRequestBean.buildDataSign();
        return TextHelper.withNewCallback(this.api.getSpecs(sizeRequestBean));
    }

    @Deprecated
    public Flowable<List<Size>> fetchSizes() {
        HotSizeRequestBean hotSizeRequestBean = new HotSizeRequestBean();
        hotSizeRequestBean.buildDataSign();
        return TextHelper.withNewCallback(this.api.getHotSpecs(hotSizeRequestBean)).map(new Function<Object, Object>() {
            @Override
            public Object apply(Object obj) throws Exception {
                return ((SizeResp) obj).getData();
            }
        });
    }

    public Flowable<List<HotSize>> fetchHotSizes() {
        HotSizeRequestBean hotSizeRequestBean = new HotSizeRequestBean();
        hotSizeRequestBean.buildDataSign();
        // Uses the same endpoint as the refill in getHotSizes but only takes each entry's spec. It
        // neither sets orderId nor writes to the database.
        return TextHelper.withNewCallback(this.api.reportSpecClick(hotSizeRequestBean)).map(new Function<Object, List<HotSize>>() {
            @Override
            public List<HotSize> apply(Object obj) throws Exception {
                HotSizeResp hotSizeResp = (HotSizeResp) obj;
                ArrayList arrayList = new ArrayList();
                for (HotSizeResp.Data data : hotSizeResp.getData()) {
                    arrayList.add(data.getSpec());
                }
                return arrayList;
            }
        });
    }
}
