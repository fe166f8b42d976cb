/*
 * Backs the print-order detail screen, running order and payment requests through
 * RxHelper.ioToMain and registering each subscription with addToCompositeDisposable so it is
 * disposed with the view model. Most requests read the logged-in user's name and token from
 * LoginManager or go through OrderRepository, then publish results to the LiveData fields below or
 * report them through the navigator and payErrorCode. The order and payment methods turn loading
 * on before the request and turn it off on failure. Order state is shared through singletons:
 * getOrderDetailFromOrderNo reads its order number from CartHolder.appOrder, pay writes the repaid
 * order back there, and the reorder methods read OrderState.appOrderResp.
 */
package com.bravotra.aicapture.ui.print;

import app.base.rx.util.RxHelper;
import app.module.main.network.api.SizeAdapter;
import app.main.common.data.repository.OrderRepository;
import app.main.core.data.size.SizeRepository;
import app.capture.core.ui.PhotoDetailCallback;
import app.module.core.ui.print.CartHolder;
import app.photo.core.ui.order.OrderState;
import app.photo.core.util.LoginManager;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.http.bean.PrintOrderItem;
import com.bravotra.aicapture.model.http.bean.PrintPhotoData;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.PictureProcessViewModel;

import java.util.ArrayList;
import java.util.List;

public class PrintOrderDetailViewModel extends PictureProcessViewModel {
    /**
     * Holds the order detail from getOrderDetailFromOrderNo; set to null when the server response
     * is not a success.
     */
    public MutableLiveData<PrintOrderItem> printOrderItemMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseResp> confirmReceive = new MutableLiveData<>();
    /**
     * Set to null both for an unsuccessful response and for a request error.
     */
    public MutableLiveData<PrintPhotoData> printPhotoDataMutableLiveData = new MutableLiveData<>();
    /**
     * Filled by getAllIDSize; left unchanged if that request fails.
     */
    public MutableLiveData<List<IDSize>> mIDSizes = new MutableLiveData<>();

    /**
     * Posts the response only when it reports success, otherwise null; a network error posts
     * nothing, so observers see no change. The same LiveData instance is returned on every call,
     * so callers can observe it once.
     */
    public MutableLiveData<BaseResp> confirmReceive(String otderNo) {
        setLoadingAndTouchable(true);
        // Name and token are read from the current login on each call rather than cached.
        String name = LoginManager.INSTANCE.getUserInfo().getUsername();
        String token = LoginManager.INSTANCE.getUserInfo().getUsertoken();
        final SizeAdapter instance = SizeAdapter.getInstance();
        addToCompositeDisposable(RxHelper.ioToMain(instance.orderApi.confirmExpressOrder(name, token, otderNo))
                .subscribe(result -> {
                    setLoadingAndTouchable(false);
                    this.confirmReceive.setValue(result.isSuccess() ? result : null);
                }, throwable -> {
                    setLoadingAndTouchable(false);
                }));
        return confirmReceive;
    }

    /**
     * Loads the order currently held in CartHolder.appOrder, so that order must be set first;
     * after a successful pay replaces it, this fetches the new order.
     */
    public MutableLiveData<PrintOrderItem> getOrderDetailFromOrderNo() {
        setLoadingAndTouchable(true);
        String name = LoginManager.INSTANCE.getUserInfo().getUsername();
        String token = LoginManager.INSTANCE.getUserInfo().getUsertoken();
        final SizeAdapter instance = SizeAdapter.getInstance();
        String orderno = CartHolder.getInstance().appOrder.getOrderno();
        addToCompositeDisposable(RxHelper.ioToMain(instance.orderApi.getOrderData(name, token, orderno))
                .subscribe(result -> {
                    setLoadingAndTouchable(false);
                    this.printOrderItemMutableLiveData.setValue(result.isSuccess() ? result : null);
                }, throwable -> {
                    setLoadingAndTouchable(false);
                }));
        return printOrderItemMutableLiveData;
    }

    /**
     * Keeps the two UI flags in step: the navigator gets the inverse of the loading flag, so
     * setLoadingAndTouchable(true) sets loading and passes false to onLoadingChanged.
     */
    @Override
    public void setLoadingAndTouchable(boolean isLoading) {
        setIsLoading(isLoading);
        getNavigator().onLoadingChanged(!isLoading);
    }

    /**
     * Unlike confirmReceive, a network error here also posts null, so observers hear of every
     * failure.
     */
    public void getPrintPhotoData(String orderno) {
        setLoadingAndTouchable(true);
        String name = LoginManager.INSTANCE.getUserInfo().getUsername();
        String token = LoginManager.INSTANCE.getUserInfo().getUsertoken();
        final SizeAdapter instance = SizeAdapter.getInstance();
        addToCompositeDisposable(RxHelper.ioToMain(instance.orderApi.composePhoto(name, token, orderno))
                .subscribe(result -> {
                    setLoadingAndTouchable(false);
                    this.printPhotoDataMutableLiveData.setValue(result.isSuccess() ? result : null);
                }, throwable -> {
                    setLoadingAndTouchable(false);
                    printPhotoDataMutableLiveData.setValue(null);
                }));
    }

    /**
     * The response is handled by handleOrderInfo; the error path does inline what
     * setLoadingAndTouchable(false) does.
     */
    public void cancelOrder(String orderNo) {
        setLoadingAndTouchable(true);
        addToCompositeDisposable(RxHelper.ioToMain(OrderRepository.getInstance()
                .cancelOrder(orderNo))
                .subscribe(this::handleOrderInfo, throwable -> {
                    setIsLoading(false);
                    getNavigator().onLoadingChanged(true);
                }));
    }

    /**
     * Loading is cleared whether or not the response succeeded, so an unsuccessful response only
     * ends the spinner and leaves OrderState untouched.
     */
    public void handleOrderInfo(final OrderInfo orderInfo) throws Exception {
        if (orderInfo.isSuccess()) {
            List<OrderInfo.OrderlistBean> items = orderInfo.getOrderlist();
            if (items != null) {
                // drop spec "0" orders without photos or whose first photo has no name
                List<OrderInfo.OrderlistBean> deleteItems = new ArrayList<>();
                if (items.size() > 0)
                    for (int i = 0; i < items.size(); i++) {
                        // Example: of three entries, spec "0" with no photos, spec "0" whose first
                        // photo name is empty, and spec "1" with no photos, the first two are
                        // removed and the third kept, since only spec "0" entries are checked.
                        if (TextUtils.equals(items.get(i).getPhoto_spec(), "0")) {
                            if (items.get(i).getPhotos().isEmpty() || TextUtils.isEmpty((items.get(i).getPhotos().get(0)).getPhoto_name()))
                                deleteItems.add(items.get(i));
                        }
                    }
                // Entries are collected during the loop and removed afterwards, so the indexes
                // stay valid while iterating.
                items.removeAll(deleteItems);
                orderInfo.setOrderlist(items);
            }
            // Only a successful response replaces pendingOrder; a failed one keeps the previous
            // value.
            OrderState.getInstance().pendingOrder = orderInfo;
        }
        setIsLoading(false);
        getNavigator().onLoadingChanged(true);
    }

    /**
     * Creates and confirms an order from orderNo with the given pay type and amount. On success
     * mOrderNo and the navigator payload come from OrderState.appOrderResp, not from resp, and
     * loading stays on; any failure clears loading, restores mOrderNo to orderNo and sets
     * payErrorCode to -1.
     */
    public void Reorderpay(String orderNo, String paytype, float paysum) {
        setIsLoading(true);
        getNavigator().onLoadingChanged(false);
        addToCompositeDisposable(
                RxHelper.ioToMain(OrderRepository.getInstance()
                        .createAndConfirmOrder(orderNo, paytype, paysum))
                        .subscribe(resp -> {
                            if (resp.isSuccess()) {
                                mOrderNo = OrderState.getInstance().appOrderResp.getOrderno();
                                // alipay goes to onOrderLoaded; every other pay type goes to
                                // onOrderUpdated.
                                if ("alipay".equals(paytype)) {
                                    getNavigator().onOrderLoaded(OrderState.getInstance().appOrderResp);
                                } else {
                                    getNavigator().onOrderUpdated(OrderState.getInstance().appOrderResp);
                                }

                            } else {
                                setIsLoading(false);
                                getNavigator().onLoadingChanged(true);
                                mOrderNo = orderNo;
                                payErrorCode.setValue(-1);
                            }
                        }, throwable -> {
                            setIsLoading(false);
                            getNavigator().onLoadingChanged(true);
                            mOrderNo = orderNo;
                            payErrorCode.setValue(-1);
                        }));
    }

    /**
     * Same flow as Reorderpay, but a success also cancels the source order. Unlike Reorderpay, the
     * failure paths leave mOrderNo unchanged.
     */
    public void copyPayOrder(String orderNo, String paytype, float paysum) {
        setIsLoading(true);
        getNavigator().onLoadingChanged(false);
        addToCompositeDisposable(
                RxHelper.ioToMain(OrderRepository.getInstance()
                        .createAndConfirmOrder(orderNo, paytype, paysum))
                        .subscribe(resp -> {
                            if (resp.isSuccess()) {
                                // cancelOrder turns loading on again before the navigator call
                                // below; its handleOrderInfo clears loading when the cancel
                                // returns.
                                cancelOrder(orderNo);
                                mOrderNo = OrderState.getInstance().appOrderResp.getOrderno();
                                if ("alipay".equals(paytype)) {
                                    getNavigator().onOrderLoaded(OrderState.getInstance().appOrderResp);
                                } else {
                                    getNavigator().onOrderUpdated(OrderState.getInstance().appOrderResp);
                                }

                            } else {
                                setIsLoading(false);
                                getNavigator().onLoadingChanged(true);
                                payErrorCode.setValue(-1);
                            }
                        }, throwable -> {
                            setIsLoading(false);
                            getNavigator().onLoadingChanged(true);
                            payErrorCode.setValue(-1);
                        }));
    }

    /**
     * Repays an existing order. mOrderNo is set from resp first and, on failure, put back to
     * orderNo, so it keeps the new number only on success; on success CartHolder.appOrder also
     * becomes resp.
     */
    public void pay(String orderNo, String paytype, float paysum) {
        setIsLoading(true);
        getNavigator().onLoadingChanged(false);
        addToCompositeDisposable(
                RxHelper.ioToMain(OrderRepository.getInstance()
                        .repayOrder(orderNo, paytype, paysum))
                        .subscribe(resp -> {
                                mOrderNo = resp.getOrderno();
                            if (resp.isSuccess()) {
                                CartHolder.getInstance().appOrder = resp;
                                if ("alipay".equals(paytype)) {
                                    getNavigator().onOrderLoaded(resp);
                                } else {
                                    getNavigator().onOrderUpdated(resp);
                                }

                            } else {
                                setIsLoading(false);
                                getNavigator().onLoadingChanged(true);
                                mOrderNo = orderNo;
                                payErrorCode.setValue(-1);
                            }
                        }, throwable -> {
                            setIsLoading(false);
                            getNavigator().onLoadingChanged(true);
                            mOrderNo = orderNo;
                            payErrorCode.setValue(-1);
                        }));
    }


    /**
     * No ioToMain here, so the value arrives on whatever thread getAllSizes emits on; errors are
     * only printed.
     */
    public void getAllIDSize() {
        addToCompositeDisposable( SizeRepository.getInstance()
                .getAllSizes()
                .subscribe(mSizeEntity -> {
                    mIDSizes.setValue(mSizeEntity);
                }, Throwable::printStackTrace));
    }
}
