/*
 * View model for the print cart. It loads the address list and stores the default address's id in
 * CartHolder, loads a notice, and pays for the checked-out items. It also polls the payment state
 * of an order. CartHolder is the shared state here: pay reads its selectedItems, items and
 * orderResp. getAddressList writes its totalCount and addressLiveData. Results reach the UI
 * through LiveData fields and the navigator; payErrorCode carries 1 for a confirmed payment and -1
 * for any failure. setLoadingAndTouchable couples the loading flag with the opposite value passed
 * to the navigator.
 */
package com.bravotra.aicapture.ui.print;

import app.module.core.ui.print.CartHolder;
import com.braviro.app.data.cart.CartPrintItem;
import app.main.common.data.repository.OrderRepository;
import app.module.main.network.api.AddressRepository;
import app.module.main.network.api.AbTestClient;
import app.photo.core.util.LoginManager;
import app.base.rx.util.RxHelper;
import app.common.base.core.util.LogHelper;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.http.bean.NoticeBean;
import com.bravotra.aicapture.ui.PictureProcessViewModel;

import com.google.gson.Gson;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

public class CartViewModel extends PictureProcessViewModel {

    //地址
    public MutableLiveData<AddressBaseBean> mAddressBaseBean = new MutableLiveData<>();
    public MutableLiveData<NoticeBean> noticeBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Set only by pay and verifyPayResult: 1 after a successful state check, -1 on any failure.
     */
    public MutableLiveData<Integer> payErrorCode = new MutableLiveData<>();
    //支付方式
    public int payMethod = 100;

    //获取最新地址
    public void getAddressList() {
        setLoadingAndTouchable(true);
        addToCompositeDisposable(RxHelper.withNewCallback(
                AddressRepository.getInstance().fetchAddressList())
                .subscribe(new Consumer<AddressBaseBean>() {
                    @Override
                    public void accept(AddressBaseBean addressBaseBean) throws Exception {
                        setLoadingAndTouchable(false);
                        // The loop stops at the first address with is_default == 1 and stores that
                        // address's id, not its index, in CartHolder.totalCount. For example, with
                        // three addresses of which the second is default, totalCount becomes the
                        // second address's id. If the list is empty the loop does not run and
                        // totalCount keeps its old value.
                        for (int i = 0; i < addressBaseBean.getAddress().size(); i++) {
                            AddressBaseBean.AddressBean addressBean = addressBaseBean.getAddress().get(i);
                            if (addressBean.getIs_default() == 1) {
                                LogHelper.log("getAddressList position " + addressBean.getId());
                                CartHolder.getInstance().totalCount = addressBean.getId();
                                break;
                            }

                            // Reached on the last address only when it is not itself default,
                            // since the default check breaks first. With three addresses and none
                            // default, totalCount is set to -1 at i == 2.
                            if (i == addressBaseBean.getAddress().size() - 1) {
                                LogHelper.log("no default -1");
                                CartHolder.getInstance().totalCount = -1;
                            }
                        }

                        // CartHolder's LiveData gets null for an unsuccessful reply, while
                        // mAddressBaseBean below always gets the bean as received.
                        CartHolder.getInstance().addressLiveData.setValue(addressBaseBean.isSuccess()?addressBaseBean:null);
                        mAddressBaseBean.setValue(addressBaseBean);


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setLoadingAndTouchable(false);
                        CartHolder.getInstance().addressLiveData.setValue(null);
                    }
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }

    /**
     * Unlike the other requests here, this one leaves the loading state alone; observers get the
     * notice, or null when the reply is null or the request fails.
     */
    public void getNoticeData() {
        addToCompositeDisposable(RxHelper.withNewCallback(AbTestClient.getInstance().abTestApi.getNoticeData())
                .subscribe(new Consumer<NoticeBean>() {
                    @Override
                    public void accept(NoticeBean noticeBean) throws Exception {

                        if (noticeBean != null) {
                            noticeBeanMutableLiveData.setValue(noticeBean);
                        } else {
                            noticeBeanMutableLiveData.setValue(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        noticeBeanMutableLiveData.setValue(null);
                    }
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }

    /**
     * Builds the order from the size and colour of the first cart item; the order made is then
     * sent the photos of the items checked out.
     */
    public void pay(String payMethod, float price, int idCount) {
        setLoadingAndTouchable(true);
        // selectedItems must hold at least one item, otherwise get(0) throws
        // IndexOutOfBoundsException. The order's size, width and height come only from this first
        // item, and no image URL is passed.
        CartPrintItem item = CartHolder.getInstance().selectedItems.get(0);

        AppendForOrder appendForOrder = AppendForOrder.getInstance(item.idSize,
                item.idSize.width,
                item.idSize.height,
                null,
                idCount);
        // The colour chosen in the cart comes first, as the photo cashier sends it.
        List<String> colours = new ArrayList<>(appendForOrder.getColors());
        // remove drops the first matching colour and add puts it at index 0. For example,
        // ["blue","white","red"] with "red" chosen becomes ["red","blue","white"]. If the colour
        // was absent the list simply grows by one, with the colour first.
        colours.remove(item.currentBgColor);
        colours.add(0, item.currentBgColor);
        appendForOrder.setColors(colours);

        // After payOrder, an unsuccessful reply passes straight through. A successful one triggers
        // a multi-photo upload built from the reply and CartHolder's items. A successful upload
        // emits the original order reply; a failed one becomes an IllegalStateException that goes
        // to the error callback.
        final OrderRepository orderRepository = OrderRepository.getInstance();
        // CartHolder.items holds the rows checked out (set by CartActivity.onPayConfirmed);
        // CartHolder.selectedItems is the whole cart.
        Flowable<AppOrderResp> order = orderRepository.payOrder(appendForOrder, payMethod, price)
                .flatMap(resp -> !resp.isSuccess() ? Flowable.just(resp) : orderRepository.orderApi
                        .uploadMultiPhoto(OrderRepository.buildCartUploadRequest(resp, CartHolder.getInstance().items))
                        .flatMap(uploaded -> uploaded.isSuccess() ? Flowable.just(resp)
                                : Flowable.<AppOrderResp>error(new IllegalStateException("photo upload failed"))));
        addToCompositeDisposable(RxHelper.withNewCallback(order)
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) throws Exception {
                        // The whole reply is logged as JSON under the tag "http" at error level.
                        Log.e("http", new Gson().toJson(baseResp));
                        // payMethod here is the String parameter, not the int field of the same
                        // name.
                        if (baseResp.isSuccess()) {
                            if ("alipay".equals(payMethod)) {
                                // The navigator is given CartHolder.getInstance().orderResp rather
                                // than the reply received here. Loading stays on, as in the
                                // preview screen's pay.
                                getNavigator().onOrderLoaded(CartHolder.getInstance().orderResp);
                            } else {
                                getNavigator().onOrderUpdated(CartHolder.getInstance().orderResp);
                            }
                        } else {
                            // On failure in the success callback the loading state is released
                            // here as well as in the error callback below.
                            setLoadingAndTouchable(false);
                            payErrorCode.setValue(-1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setLoadingAndTouchable(false);
                        payErrorCode.setValue(-1);
                    }
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }

    @Override
    public void verifyPayResult(String orderNo) {
        // The query repeats 2000 ms after each completed reply. retry(5) restarts the whole
        // repeating query up to five times after an error. filter drops unsuccessful replies and
        // take(1) ends the chain at the first successful one, which also stops the repeats.
        // Polling therefore lasts until a success, a sixth error or disposal. Requires a logged-in
        // user, since the username is read when the request is built.
        addToCompositeDisposable(RxHelper.withNewCallback(
                OrderRepository.getInstance().orderApi.getPayOrderState(LoginManager.instance.getUserInfo().getUsername(), orderNo))
                //每隔2秒重新查询支付结果
                .repeatWhen(new Function<Flowable<Object>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Object> attempts) throws Exception {
                        return attempts.delay(2000, TimeUnit.MILLISECONDS);
                    }
                })
                .retry(5)
                .filter(new Predicate<BaseResp>() {
                    @Override
                    public boolean test(BaseResp baseResp) throws Exception {
                        return baseResp.isSuccess();
                    }
                })
                .take(1)
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) throws Exception {

                        if (baseResp.isSuccess()) {
                            // mOrderNo is recorded in every outcome, so the order number checked
                            // last is kept even when the check fails.
                            mOrderNo = orderNo;
                            payErrorCode.setValue(1);
                        } else {
                            mOrderNo = orderNo;
                            payErrorCode.setValue(-1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached once the five retries are used up; the error is treated as a
                        // failed payment.
                        mOrderNo = orderNo;
                        payErrorCode.setValue(-1);
                    }
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
    }

    public int getPayMethod() {
        return payMethod;
    }

    @Override
    public void setLoadingAndTouchable(boolean loading) {
        // The navigator gets the inverse of loading, so true passed to onLoadingChanged means the
        // screen is touchable again.
        setIsLoading(loading);
        getNavigator().onLoadingChanged(!loading);
    }

    @Override
    public void setPayMethod(int payMethod) {
        // Stores the int code used by getPayMethod; pay does not read it and uses its own String
        // argument instead.
        this.payMethod = payMethod;
    }



}
