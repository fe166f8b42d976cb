/*
 * Backs a payment screen: it loads the member's VIP limits and a package price list into LiveData,
 * places paid and zero-price orders built from the photo currently held by the EditManager
 * singleton, and reports results through LiveData fields and the navigator. Both payment methods
 * turn on the loading and touch lock before sending, and turn it off in their error handlers.
 * After a successful response they read the order number from EditManager's orderResp, not from
 * the response object. getSaveMode depends on countPrice having been given a value.
 */
package com.bravotra.aicapture.ui.abtest;

import app.common.base.core.ui.command.action.ActionHolder;
import app.common.base.core.ui.command.action.Action;
import app.common.base.core.util.AppUtils2;
import app.photo.core.util.LoginManager;
import idphoto.core.app.feature.edit.EditManager;
import app.base.common.net.api.HttpManager;
import app.main.common.data.repository.OrderRepository;
import app.module.main.network.api.RetryOrderMapper;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.http.bean.MemprofileResp;
import com.bravotra.aicapture.model.http.bean.PackagePriceBean;
import com.bravotra.aicapture.model.http.bean.PackagePriceRequest;
import com.bravotra.aicapture.model.order.OrderInfoSingle;
import com.bravotra.aicapture.ui.PictureProcessViewModel;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.solnero.sensors.bean.ContextProperty;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.util.text.TextHelper;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

public class ABTestViewModel extends PictureProcessViewModel {
    /**
     * Only its null-ness is read in this class, by getSaveMode. While it holds no value the save
     * mode is 0, whatever the flags.
     */
    public MutableLiveData<Float> countPrice = new MutableLiveData<>();
    /**
     * Set by vipPay to the order number that getOrderData returns after a successful zero-price
     * payment.
     */
    public MutableLiveData<String> lastSaveEphotoOrderno = new MutableLiveData<>();
    public MutableLiveData<MemprofileResp.VipLimitBean> mVipLimitBean = new MutableLiveData<>();
    public MutableLiveData<List<String>> mPriceList = new MutableLiveData<>();
    /**
     * Both this and hdContextProperties are replaced with new objects on every successful pay()
     * response, so they describe the latest order only.
     */
    public Vector<HdEvent> hdEvents;
    public HdContextProperties hdContextProperties;

    /**
     * Needs a logged-in user, because the username and token are read from LoginManager before the
     * request is built.
     */
    public void getMemberProfile() {
        UserInfo userInfo = LoginManager.instance.getUserInfo();
        addToCompositeDisposable(
                TextHelper.withNewCallback(OrderRepository.getInstance().getMemProfile(userInfo.getUsername(), userInfo.getUsertoken()))
                        .subscribe(
                                (Consumer<MemprofileResp>) memprofileResp -> {
                                    // On error, AppUtils2.handleError receives the throwable and
                                    // mVipLimitBean keeps its previous value.
                                    mVipLimitBean.setValue(memprofileResp.getVip_limit());
                                },
                                (Consumer<Throwable>) AppUtils2::handleError)
        );
    }

    public void getPackagePrice() {
        OrderRepository repository = OrderRepository.getInstance();
        PackagePriceRequest request = new PackagePriceRequest();
        request.setPackageid(9999);
        request.setPricemode(1);
        request.buildDataSign();
        addToCompositeDisposable(
                TextHelper.withNewCallback(repository.orderApi.getPackagePrice(request))
                        .subscribe(
                                (Consumer<PackagePriceBean>) packagePriceBean -> {
                                    // A failed response, or one with a null price list, publishes
                                    // nothing, so observers keep the last list they had.
                                    if (packagePriceBean.isSuccess() && packagePriceBean.getPackageX().getPricelist() != null) {
                                        mPriceList.setValue(packagePriceBean.getPackageX().getPricelist());
                                    }
                                }, (Consumer<Throwable>) AppUtils2::handleError)
        );
    }

    /**
     * vipCode goes both to AppendForOrder and to the choice of colour list below. Only -1 keeps
     * the order's own colours.
     */
    public void pay(final String payType, float countPrice, int vipCode) {
        setLoadingAndTouchable(true);
        EditManager editManager = EditManager.getInstance();
        AppendForOrder order = AppendForOrder.getInstance(editManager.idSize, editManager.widthPx,
                editManager.heightPx, editManager.resultImageUrl, vipCode);
        // The colour the user chose comes first; with the several-backgrounds option unticked
        // (vipCode 0) it is the only one.
        List<String> colours = vipCode == -1 ? new ArrayList<>(order.getColors()) : new ArrayList<>();
        // Removing before inserting keeps the chosen colour from appearing twice. For example,
        // with vipCode -1, colours [blue, white, red] and photoKey white, the list becomes [blue,
        // red] and then [white, blue, red].
        colours.remove(editManager.photoKey);
        colours.add(0, editManager.photoKey);
        order.setColors(colours);

        addToCompositeDisposable(
                TextHelper.withNewCallback(OrderRepository.getInstance().payOrder(order, payType, countPrice))
                        .subscribe(
                                (Consumer<AppOrderResp>) baseResp -> {
                                    // A successful response does not turn off the loading lock
                                    // here; the navigator callbacks receive the order instead.
                                    if (baseResp.isSuccess()) {
                                        mOrderNo = EditManager.getInstance().orderResp.getOrderno();
                                        // Alipay orders go to onOrderLoaded and every other pay
                                        // type goes to onOrderUpdated, both with the same
                                        // orderResp.
                                        if ("alipay".equals(payType)) {
                                            getNavigator().onOrderLoaded(EditManager.getInstance().orderResp);
                                        } else {
                                            getNavigator().onOrderUpdated(EditManager.getInstance().orderResp);
                                        }

                                        hdEvents = new Vector<>();
                                        hdEvents.add(HdEvent.Order);
                                        hdEvents.add(HdEvent.Payment);
                                        hdContextProperties = new HdContextProperties();
                                        hdContextProperties.setProperty(ContextProperty.AB, hdEvents, "");
                                    } else {
                                        // A non-success response is reported only through
                                        // payErrorCode as -1, not through AppUtils2.handleError.
                                        payErrorCode.setValue(-1);
                                    }
                                }, (Consumer<Throwable>) throwable -> {
                                    // Turns off the loading lock that was set at the start of
                                    // pay() before handling the error.
                                    setLoadingAndTouchable(false);
                                    AppUtils2.handleError(throwable);
                                })
        );
    }

    /**
     * Places a zero-price order, passing -1 as the vipCode, and then fetches the resulting order
     * so its number can be published through lastSaveEphotoOrderno.
     */
    public void vipPay() {
        setLoadingAndTouchable(true);
        OrderRepository repository = OrderRepository.getInstance();
        EditManager editManager = EditManager.getInstance();
        AppendForOrder order = AppendForOrder.getInstance(editManager.idSize, editManager.widthPx,
                editManager.heightPx, editManager.resultImageUrl, -1);

        addToCompositeDisposable(
                TextHelper.withNewCallback(repository.orderApi.payVirtualOrder(repository.buildOrderRequest(order))
                        .flatMap(new RetryOrderMapper(repository))
                        .flatMap((Function<BaseResp, Flowable>) baseResp -> {
                            // only query the order once the zero-price payment went through
                            if (baseResp.isSuccess()) {
                                // The repository, user and order number are read again when the
                                // response arrives, so they reflect the state at that moment
                                // rather than at the time of the call.
                                OrderRepository currentRepository = OrderRepository.getInstance();
                                String username = LoginManager.instance.getUserInfo().getUsername();
                                String usertoken = LoginManager.instance.getUserInfo().getUsertoken();
                                String orderno = EditManager.getInstance().orderResp.getOrderno();
                                return currentRepository.orderApi.getOrderData(username, usertoken, orderno);
                            }
                            // Turning a failed payment into an error Flowable routes it to the
                            // subscriber's error handler, which turns off the loading lock.
                            return TextHelper.errorFlowable("payWithZeroVip2 failed");
                        }))
                        .subscribe(
                                (Consumer<OrderInfoSingle>) orderInfoSingle ->
                                        lastSaveEphotoOrderno.setValue(orderInfoSingle.getOrder().getOrderno()),
                                (Consumer<Throwable>) throwable -> {
                                    setLoadingAndTouchable(false);
                                    AppUtils2.handleError(throwable);
                                })
        );
    }

    /**
     * The mode is 1 for watermark without matting, 2 for watermark with matting, 3 for neither,
     * and 4 for matting without watermark. For example, watermark=false and matting=true gives 4,
     * but only when countPrice holds a value.
     */
    @SuppressLint("WrongConstant")
    public int getSaveMode(boolean watermark, boolean matting) {
        if (countPrice.getValue() == null) {
            return 0;
        }

        if (watermark && !matting) {
            return 1;
        } else if (watermark) {
            return 2;
        } else if (!matting) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Call this with a Context so that HttpManager has a device id before any requests are made.
     */
    public void init(Context context) {
        HttpManager.getInstance().initDeviceId(context);
    }

    /**
     * Forwards the save command to the navigator and does no work of its own.
     */
    public ActionHolder save = new ActionHolder<>(new Action() {
        @Override
        public void call() {
            getNavigator().save();
        }
    });

}
