/*
 * Drives payment of an order that is awaiting payment. pay calls OrderRepository.repayOrder and
 * hands the result to the navigator or payErrorCode. verifyPayResult polls the server for the
 * order's pay state and sets payErrorCode.
 */
package com.bravotra.aicapture.ui.print;

import app.base.rx.util.RxHelper;
import app.main.common.data.repository.OrderRepository;
import app.module.core.ui.print.CartHolder;
import app.photo.core.util.LoginManager;

import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.ui.PictureProcessViewModel;

import java.util.concurrent.TimeUnit;

public class PrintOrderDetailViewWAitPayModel extends PictureProcessViewModel {

    /**
     * On success resp replaces CartHolder.appOrder and sets mOrderNo; on failure mOrderNo reverts
     * to orderNo, loading is cleared and payErrorCode becomes -1.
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
     * Request errors are retried with no limit, each after a 2-second delay, so network failures
     * keep polling rather than reaching the error callback. take(1) keeps the first response, and
     * a response that is not a success is dropped by the filter, so the stream completes without
     * running either callback and payErrorCode stays unchanged.
     */
    @Override
    public void verifyPayResult(String orderNo) {
        String userName = LoginManager.INSTANCE.getUserInfo().getUsername();
        addToCompositeDisposable(RxHelper.ioToMain(OrderRepository.getInstance().orderApi
                .getPayOrderState(userName, orderNo))
                .retryWhen(throwableObservable -> throwableObservable.delay(2, TimeUnit.SECONDS))
                .take(1)
                .filter(BaseResp::isSuccess)
                .retry(1)
                .subscribe(ret -> {
                    boolean success = ret.isSuccess();
                    mOrderNo = orderNo;
                    payErrorCode.setValue(success ? 1 : -1);
                }, throwable -> {
                    mOrderNo = orderNo;
                    payErrorCode.setValue(-1);
                }));
    }

    /**
     * Same mapping as in the detail view model: the navigator receives the inverse of the loading
     * flag.
     */
    @Override
    public void setLoadingAndTouchable(boolean isLoading) {
        setIsLoading(isLoading);
        getNavigator().onLoadingChanged(!isLoading);
    }


}
