/*
 * Loads ID photo sizes and two kinds of order lists through RxJava streams and publishes the
 * results to LiveData fields. Hot sizes fetched from SizeRepository are turned into IDSize entries
 * and published. The raw list replaces the stored hot sizes through a delete-all followed by one
 * insert per entry. Online and print order pages are fetched, stripped of entries whose photo spec
 * is "0" and that lack a first-photo value, and then posted; a failed request posts an empty list
 * instead. A successful login or profile refresh reloads the first ten entries of both order
 * lists. Each subscription is handed to addToCompositeDisposable from BaseViewModel.
 */
package com.bravotra.aicapture.ui;

import app.common.base.core.util.AppUtils;
import app.photo.core.util.LoginManager;
import app.capture.core.ui.HotSizeConsumer;
import app.capture.core.ui.ErrorPrintingConsumer;
import app.capture.core.ui.ErrorLoggingConsumer;
import app.capture.core.ui.StackTraceErrorConsumer;
import app.capture.core.ui.SizeInsertLogConsumer;
import app.capture.core.ui.SizeSaveConsumer;
import app.capture.core.ui.LongLogConsumer;
import app.main.core.data.size.SizeRepository;
import app.base.common.net.api.HttpManager;
import app.base.login.listener.LoginCallbacks;
import app.base.rx.util.RxHelper;
import app.module.main.network.api.SizeAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.http.bean.HotSize;
import com.bravotra.aicapture.model.http.bean.MemprofileResp;
import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.http.bean.SizeResp;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.listener.OnLoginListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MainViewModel extends BaseViewModel<Object> {


    /**
     * Backing holder for the size list, written by getAllIDSize and getHotSize; because setValue
     * is used, those writes must run on the main thread.
     */
    public MutableLiveData<List<IDSize>> _idHotSizeLiveData = new MutableLiveData<>();
    /**
     * Read-only view of the same holder, so observers see every value set on _idHotSizeLiveData.
     */
    public LiveData<List<IDSize>> idHotSizeLiveData = _idHotSizeLiveData;


    /**
     * Only login's result callback writes it here, and only to false; the cancel path leaves it
     * unchanged.
     */
    public MutableLiveData<Boolean> mIsLoading = new MutableLiveData<>();

    /**
     * Receives the online order page after filtering, or an OrderInfo with an empty list when the
     * request fails.
     */
    public MutableLiveData<OrderInfo> mEPhotoListData = new MutableLiveData<>();
    /**
     * Same contract as mEPhotoListData, for print orders.
     */
    public MutableLiveData<OrderInfo> mPrintListData = new MutableLiveData<>();

    /**
     * Emits the locally stored sizes. When there are none, it emits a new empty list at once and
     * starts a server fetch whose results go to a SizeSaveConsumer holding that same list.
     */
    @Deprecated
    public void getAllIDSize() {
        Disposable disposable = SizeRepository.getInstance().getAllSizes()
                .map(new Function<List<IDSize>, List<IDSize>>() {
                    @Override
                    public List<IDSize> apply(List<IDSize> sizeList) throws Exception {
                        if (sizeList == null || sizeList.isEmpty()) {
                            // Nothing stored locally: pass on an empty list and load the sizes from the server
                            sizeList = new ArrayList<>();
                            // This fetch is subscribed inside the map step, so it runs on its own
                            // and the empty list is emitted without waiting for it; its disposable
                            // is tracked separately.
                            Disposable disposable = SizeRepository.getInstance().fetchSizes()
                                    .subscribe(new SizeSaveConsumer(MainViewModel.this, sizeList));
                            addToCompositeDisposable(disposable);
                        }
                        return sizeList;
                    }
                })
                .subscribe(new Consumer<List<IDSize>>() {
                    @Override
                    public void accept(List<IDSize> sizeList) throws Exception {
                        _idHotSizeLiveData.setValue(sizeList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Errors from the stored-size read are only printed, and idHotSizeLiveData
                        // keeps its old value.
                        t.printStackTrace();
                    }
                });
        addToCompositeDisposable(disposable);
    }

    /**
     * page and cnt go to getOnlineOrders unchanged; login and refreshUserInfo call this with 1 and
     * 10.
     */
    public void getEPhotoOrderList(int page, int cnt) {
        addToCompositeDisposable(RxHelper.withNewCallback(SizeAdapter.getInstance()
                .getOnlineOrders(page, cnt))
                .subscribe(new Consumer<OrderInfo>() {
                    @Override
                    public void accept(OrderInfo orderInfo) throws Exception {
                        // Filtering happens only on a successful response; an unsuccessful one is
                        // posted as it came.
                        if (orderInfo.isSuccess()) {
                            List<OrderInfo.OrderlistBean> orderlistBeans = orderInfo.getOrderlist();
                            // A null order list skips filtering and is written back as null.
                            if (orderlistBeans != null) {
                                // Matches are collected first and removed after the loop, because
                                // removing inside the index loop would skip the entry after each
                                // removal.
                                List<OrderInfo.OrderlistBean> deleteList = new ArrayList<>();
                                if (!orderlistBeans.isEmpty()) {
                                    for (int i = 0; i < orderlistBeans.size(); i++) {
                                        // An order is dropped only when its photo spec is "0" and
                                        // it has no photo or its first photo has an empty image.
                                        if (TextUtils.equals(orderlistBeans.get(i).getPhoto_spec(), "0") && (orderlistBeans.get(i).getPhotos().isEmpty() ||
                                                TextUtils.isEmpty(orderlistBeans.get(i).getPhotos().get(0).getPhoto_image()))) {
                                            // Example: A (spec "0", no photos), B (spec "1", no
                                            // photos) and C (spec "0", first photo image set) give
                                            // deleteList [A], so only B and C are posted.
                                            deleteList.add(orderlistBeans.get(i));
                                        }
                                    }
                                }
                                // removeAll drops every element equal to one in deleteList, so a
                                // duplicate of a matched entry is removed as well.
                                orderlistBeans.removeAll(deleteList);
                            }
                            orderInfo.setOrderlist(orderlistBeans);
                        }
                        // Reached for both successful and unsuccessful responses.
                        mEPhotoListData.setValue(orderInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtils.logError(throwable);
                        // An empty list rather than none lets observers read the order list of
                        // this fallback without a null check.
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setOrderlist(new ArrayList<>());
                        mEPhotoListData.setValue(orderInfo);
                    }
                }));
    }
    /**
     * Same flow as getEPhotoOrderList, but for print orders, posting to mPrintListData.
     */
    public void getPrintOrderList(int page, int cnt) {
        addToCompositeDisposable(RxHelper.withNewCallback(SizeAdapter.getInstance()
                .getPrintOrders(page, cnt))
                .subscribe(new Consumer<OrderInfo>() {

                    @Override
                    public void accept(OrderInfo orderInfo) throws Exception {
                        if (orderInfo.isSuccess()) {
                            List<OrderInfo.OrderlistBean> orderlistBeans = orderInfo.getOrderlist();
                            if (orderlistBeans != null) {
                                List<OrderInfo.OrderlistBean> deleteList = new ArrayList<>();
                                if (!orderlistBeans.isEmpty()) {
                                    for (int i = 0; i < orderlistBeans.size(); i++) {
                                        // Unlike the online list, an entry here is dropped when
                                        // its first photo has an empty photo name, not an empty
                                        // image.
                                        if (TextUtils.equals(orderlistBeans.get(i).getPhoto_spec(), "0") && (orderlistBeans.get(i).getPhotos().isEmpty() ||
                                                TextUtils.isEmpty(orderlistBeans.get(i).getPhotos().get(0).getPhoto_name()))) {
                                            deleteList.add(orderlistBeans.get(i));
                                        }
                                    }
                                }
                                orderlistBeans.removeAll(deleteList);
                                orderInfo.setOrderlist(orderlistBeans);
                            }
                            orderInfo.setOrderlist(orderlistBeans);
                        }
                        mPrintListData.setValue(orderInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtils.logError(throwable);
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setOrderlist(new ArrayList<>());
                        mPrintListData.setValue(orderInfo);
                    }
                }));
    }

    /**
     * Converts each fetched HotSize to an IDSize in the same order and starts the database
     * replacement. It then publishes the converted list without waiting for the save to finish.
     */
    public void getHotSize() {
        addToCompositeDisposable(
                SizeRepository.getInstance().fetchHotSizes()
                        .subscribe(new Consumer<List<HotSize>>() {
                            @Override
                            public void accept(List<HotSize> hotSizes) throws Exception {
                                List<IDSize> idSizeList = new ArrayList<>();
                                for (HotSize size : hotSizes) {
                                    idSizeList.add(size.toIDSize());
                                }
                                saveHotSizeToDatabase(hotSizes);
                                _idHotSizeLiveData.setValue(idSizeList);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure only the error is logged; the published list and the
                                // stored rows stay as they were.
                                AppUtils.logError(throwable);
                            }
                        })
        );
    }

    /**
     * Deletes every stored hot size, then inserts the given ones. The inserts start only inside
     * the delete's success callback, so the delete cannot remove the new rows. The inserts
     * themselves are separate subscriptions with no ordering between them.
     */
    private void saveHotSizeToDatabase(List<HotSize> hotSizes) {
        Disposable disposable = SizeRepository.getInstance().deleteAllHotSizes()
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Log.d("yl", "HotSize删除行数：" + integer);
                        int order = 0;
                        for (HotSize size : hotSizes) {
                            // orderId records list position on the HotSize objects themselves:
                            // three sizes get 0, 1 and 2.
                            size.orderId = order++;
                            Disposable disposable = SizeRepository.getInstance().insertHotSize(size)
                                    .subscribe(new HotSizeConsumer(this), new ErrorLoggingConsumer(this));
                            addToCompositeDisposable(disposable);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If the delete fails, nothing is inserted.
                        throwable.printStackTrace();
                    }
                });
        addToCompositeDisposable(disposable);
    }

    /**
     * Variant used by getSize: the Integer from getSizeById(pageId) is logged as a deleted row
     * count, then each Size is inserted by its own subscription.
     */
    private void saveSizeToDatabase(int pageId, List<Size> sizeList) {
        Disposable disposable = SizeRepository.getInstance().getSizeById(pageId)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Log.d("yl", "Size删除行数：" + integer);
                        for (Size size : sizeList) {
                            Disposable disposable = SizeRepository.getInstance().insertSize(size)
                                    .subscribe(new LongLogConsumer(this), new ErrorPrintingConsumer(this));
                            addToCompositeDisposable(disposable);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        addToCompositeDisposable(disposable);
    }

    /**
     * Fetches one size page and passes its raw Size list, with the same pageId, to the private
     * saveSizeToDatabase; no LiveData is updated.
     */
    public void getSize(int pageId) {
        addToCompositeDisposable(
                RxHelper.withNewCallback(SizeRepository.getInstance().fetchSizePage(pageId))
                        .subscribe(new Consumer<SizeResp>() {
                            @Override
                            public void accept(SizeResp sizeResp) throws Exception {
                                // The converted IDSize list is used only for the logged row count.
                                List<IDSize> idSizeList = new ArrayList<>();
                                for (Size size : sizeResp.getData()) {
                                    idSizeList.add(size.toIDSize());
                                }
                                Log.d("yl", "Size实际行数：" + idSizeList.size());
                                saveSizeToDatabase(pageId, sizeResp.getData());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppUtils.logError(throwable);
                            }
                        })
        );
    }

    /**
     * Public overload that clears all stored sizes, rather than one page, before inserting each
     * given Size. As with hot sizes, the inserts start only after the delete succeeds.
     */
    public final void saveSizeToDatabase(List<Size> sizeList) {
        Disposable disposable = SizeRepository.getInstance().deleteAllSizes()
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Log.d("yl", "Size删除行数：" + integer);
                        for (Size size : sizeList) {
                            Disposable disposable = SizeRepository.getInstance().insertSize(size)
                                    .subscribe(new SizeInsertLogConsumer(this), new StackTraceErrorConsumer(this));
                            addToCompositeDisposable(disposable);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        addToCompositeDisposable(disposable);
    }

    public void init(Context context) {
        // Hands the context to HttpManager to set up its device id.
        HttpManager.getInstance().initDeviceId(context);
    }

    //登录
    public void login(Context context) {
        LoginManager.INSTANCE.login(context, new OnLoginListener() {
            @Override
            public void onLoginResult(LoginType loginType, Boolean isSuccess) {
                // Loading is cleared for both success and failure before the outcome is handled.
                mIsLoading.setValue(false);
                if (isSuccess) {
                    // After a successful login, the first page of ten entries is loaded for both
                    // order lists.
                    getEPhotoOrderList(1, 10);
                    getPrintOrderList(1, 10);
                } else {
                    AppUtils.showToast("登录失败");
                }
            }

            @Override
            public void onCancel(LoginType type) {
                // Cancel is passed to LoginCallbacks.$default$onCancel with this listener and the
                // type; mIsLoading is not reset here.
                LoginCallbacks.$default$onCancel(this, type);
            }
        });

    }

    /**
     * Requests the member profile with the stored username and token. A successful reply reloads
     * the first page of both order lists, and a failure is only logged. The profile data itself is
     * not kept.
     */
    public void refreshUserInfo() {
        addToCompositeDisposable(RxHelper.withNewCallback(HttpManager.getInstance().getMemProfile(
                LoginManager.INSTANCE.getUserInfo().getUsername(),
                LoginManager.INSTANCE.getUserInfo().getUsertoken()
        )).subscribe(new Consumer<MemprofileResp>() {
            @Override
            public void accept(MemprofileResp memprofileResp) throws Exception {
                if(memprofileResp.isSuccess()){
                    getEPhotoOrderList(1, 10);
                    getPrintOrderList(1, 10);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppUtils.logError(throwable);
            }
        }));
    }


}
