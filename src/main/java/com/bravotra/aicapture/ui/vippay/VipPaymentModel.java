/*
 * View model for the VIP purchase flow that reports state through two LiveData fields.
 * vipPayOrderNew records a tracking event, raises mLoading and fetches payment parameters, then
 * passes them with the chosen PayWay to the navigator. After payment, verifyVipPayResult polls the
 * member profile until a VIP type appears or the attempts run out, and writes the outcome to
 * payErrorCode. Both subscriptions go through addToCompositeDisposable.
 */
package com.bravotra.aicapture.ui.vippay;

import app.common.base.core.util.AppUtils2;
import app.photo.core.util.LoginManager;
import photo.app.common.tracking.cashier.PaymentState;
import app.main.core.ui.pay.PaymentCallback;
import app.base.common.net.api.HttpManager;
import app.support.rx.flow.RequestHelper;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.loginandpaylib.config.PayWay;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.solnero.sensors.bean.HdCashier;

import java.util.concurrent.TimeUnit;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

public class VipPaymentModel extends BaseViewModel<PaymentCallback> {


    public MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    public MutableLiveData<Integer> payErrorCode = new MutableLiveData<>();

    //1:支付成功,-1:支付失败
    public void verifyVipPayResult() {

        // Assumes a logged-in user, because the name and token are read without a null check.
        UserInfo userInfo = LoginManager.instance.getUserInfo();
        // Polls up to five times, resubscribing 2 s after each completed request. takeUntil stops
        // at the first response with a VIP type, and takeLast passes on only the final response,
        // so the subscriber gets one item. For example, if VIP appears on the third poll, three
        // requests and two delays run and then 1 is posted; if it never appears, the fifth
        // response gives -1.
        addToCompositeDisposable(RequestHelper.prepare(HttpManager.getInstance()
                .getMemProfile(userInfo.getUsername(), userInfo.getUsertoken()))
                .repeatWhen((signals) -> signals.delay(2000L, TimeUnit.MILLISECONDS))
                .take(5L)
                .takeUntil(memprofileResp -> memprofileResp.getUserinfo().getVipType() != VipType.NONE)
                .takeLast(1)
                .subscribe(
                        memprofileResp -> {
                            if (memprofileResp.getUserinfo().getVipType() != VipType.NONE) {
                                payErrorCode.setValue(1);
                            } else {
                                payErrorCode.setValue(-1);
                            }
                        },
                        (e) -> {
                            payErrorCode.setValue(-1);
                            AppUtils2.handleError(e);
                        },
                        Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE
                ));
    }



    /**
     * @param orderPay  选择的支付方式
     */
    public void vipPayOrderNew(PayWay orderPay, int price, int productId) {

        HdCashier hdCashier = PaymentState.getInstance().buildCashier();
        // Prefix for the tracking label: id 1045 gives "月会员", 1088 gives "年" and any other id
        // gives "终身", so id 1088 with price 199 gives the label "年199".
        String name = productId == 1045 ? "月会员" : productId == 1088 ? "年" : "终身";
        AppUtils2.trackPayOrder(name + price + "", price, hdCashier.getHd_name(), hdCashier.getHd_title(), hdCashier.getHd_subitem());

        mLoading.setValue(true);

        addToCompositeDisposable(RequestHelper.prepare(HttpManager.getInstance().orderApi.getPayOrderParam(570, price, productId))
                .subscribe(
                        resp -> {
                            if (resp.isSuccess()) {

                                Log.d("vippay","vipPayOrderNew:Paypack=" + resp.getPaypack());
                                // On success mLoading stays true; only the two failure branches
                                // reset it.
                                getNavigator().onPayMethodSelected(orderPay, resp.getPaypack());
                            } else {
                                payErrorCode.setValue(-1);
                                mLoading.setValue(false);
                            }
                        },
                        (th) -> {
                            payErrorCode.setValue(-1);
                            AppUtils2.handleError(th);
                            mLoading.setValue(false);
                        },
                        Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE
                ));
    }

}
