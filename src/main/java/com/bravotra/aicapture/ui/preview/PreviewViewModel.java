/*
 * View model for the preview screen's payment. init stores the chosen IDSize, passes its colours
 * to the base class and sets up the device id. pay() then builds an order from that size plus the
 * base class's width, height and image URL. It fetches order parameters, creates the payment, runs
 * the upload check and routes the result to the navigator. Any failure releases the loading state
 * and posts -1 to payErrorCode. init has to run before pay, because pay reads idSize.
 */
package com.bravotra.aicapture.ui.preview;

import app.base.common.net.api.HttpManager;
import app.base.rx.util.RxHelper;
import app.main.common.data.repository.OrderRepository;

import android.content.Context;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.model.http.bean.OrderParamResp;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.PictureProcessViewModel;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import org.reactivestreams.Publisher;

public class PreviewViewModel extends PictureProcessViewModel {

    public IDSize idSize;

    /**
     * idSize must not be null: its colours are read at once, and pay later builds the order from
     * it.
     */
    public void init(Context context,IDSize idSize) {
        super.setColors(idSize.colors);
        this.idSize = idSize;
        HttpManager.getInstance().initDeviceId(context);
    }


    public void pay(String payMethod, float price, int idCount) {
        setLoadingAndTouchable(true);
        AppendForOrder appendForOrder = AppendForOrder.getInstance(idSize,getWidth(),getHeight(),getImageUrl(),idCount);
        final OrderRepository orderRepository = OrderRepository.getInstance();

        // Chain of two calls: the order-parameter request's reply is handed to createPayment
        // together with the appendForOrder built above, so each subscription to obs_create_order
        // runs both requests in turn.
        final Flowable<AppOrderResp> obs_create_order = orderRepository.orderApi
                .getPayOrderParam(570, price, 9999)
                .flatMap(new Function<OrderParamResp, Publisher<AppOrderResp>>() {
            @Override
            public Publisher<AppOrderResp> apply(OrderParamResp orderParamResp) throws Exception {
                return orderRepository.createPayment(appendForOrder, payMethod, orderParamResp);
            }
        });

        // The created order is passed to checkUploadResult together with obs_create_order itself,
        // so that helper can subscribe to the order chain again. Only its output reaches the
        // callbacks below.
        addToCompositeDisposable(
                RxHelper.withNewCallback(
                        obs_create_order.flatMap(
                        new Function<AppOrderResp, Publisher<AppOrderResp>>() {
                            @Override
                            public Publisher<AppOrderResp> apply(AppOrderResp appOrderResp) throws Exception {
                                return OrderRepository.checkUploadResult(obs_create_order, appOrderResp);
                            }
                        })
                ).subscribe(new Consumer<AppOrderResp>() {
                    @Override
                    public void accept(AppOrderResp orderResponse) throws Exception {
                        // On success loading is left on and the navigator takes over; "alipay"
                        // orders go to onOrderLoaded, any other method string to onOrderUpdated.
                        if (orderResponse.isSuccess()) {
                            if ("alipay".equals(payMethod)) {
                                getNavigator().onOrderLoaded(orderResponse);
                            } else {
                                getNavigator().onOrderUpdated(orderResponse);
                            }
                        } else {
                            // Failure in the reply and a thrown error are handled the same way:
                            // loading is cleared, true is passed to onLoadingChanged, and -1 is
                            // posted as the pay error code.
                            setIsLoading(false);
                            getNavigator().onLoadingChanged(true);
                            payErrorCode.setValue(-1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setIsLoading(false);
                        getNavigator().onLoadingChanged(true);
                        payErrorCode.setValue(-1);
                    }
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }




}
