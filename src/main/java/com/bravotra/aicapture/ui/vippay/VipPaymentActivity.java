/*
 * Drives the VIP purchase page: onCreate wires the plan cards, the pay-way radio group and the
 * buttons, and fetches both plan prices into the cards. The pay button sends the chosen plan and
 * its card price to the view model, which calls back onPayMethodSelected with a pay pack that
 * PayVipEntry pays. PayRetainHandler receives the outcome and either asks the view model to verify
 * VIP or clears loading with a toast. WeChat results arriving on RxBus are forwarded to
 * PayVipEntry, and onDestroy cancels pending price requests and unhooks the bus and the pay
 * listener.
 */
package com.bravotra.aicapture.ui.vippay;

import app.base.common.net.api.HttpManager;
import app.core.lib.common.ui.TitleHolder;
import app.main.core.ui.pay.AgreementClickListener;
import app.main.core.ui.pay.LoadingObserver;
import app.main.core.ui.pay.PaymentCallback;
import app.main.core.ui.pay.PaymentStatusObserver;
import app.main.ui.databinding.VipPayBinding;
import app.support.rx.flow.RequestHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.app.core.ui.dialog.PayRetainDialog;
import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.http.bean.PackagePriceBean;
import com.bravotra.aicapture.model.http.bean.PackagePriceRequest;
import com.bravotra.aicapture.model.http.bean.WeChatResult;
import com.bravotra.aicapture.ui.view.FlowRadioGroup;
import com.bravotra.aicapture.widget.VipPriceRelative;
import com.bravotra.loginandpaylib.PayVipEntry;
import com.bravotra.loginandpaylib.config.PayWay;
import com.bravotra.loginandpaylib.listener.PayResultListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The VIP cashier: two plans (year and lifetime), WeChat or Alipay, and the pay button. The order
 * goes through the login and pay library; VIP is only taken as granted once the member profile
 * on the server says so (VipPaymentModel.verifyVipPayResult). Opened with the source page in the
 * "intent" extra ("main", "profile", ...), for result.
 */
public class VipPaymentActivity extends BaseActivity<VipPayBinding, VipPaymentModel> implements PaymentCallback {
    /** Package ids of the server's VIP plans. */
    public static final int PACKAGE_YEAR = 1088;
    public static final int PACKAGE_FOREVER = 1087;

    public PayRetainDialog retainDialog;
    /** First list position of the second tab's items (the scroll listener switches tabs there). */
    public int lastItemIndex;
    /**
     * These defaults match the page's starting state: WeChat and the year plan, which onCreate
     * also selects on the cards.
     */
    public PayWay payWay = PayWay.WX;
    public int productId = PACKAGE_YEAR;
    public String source;
    public boolean retainShown;
    /**
     * One handler object serves as both the pay library's result listener and the retain dialog's
     * callback, so onDestroy can compare it by identity.
     */
    public final PayRetainHandler payHandler = new PayRetainHandler(this);
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static VipPayBinding getPayBinding(VipPaymentActivity activity) {
        return activity.binding;
    }

    public static VipPayBinding getTabBinding(VipPaymentActivity activity) {
        return activity.binding;
    }

    public static VipPayBinding getUiBinding(VipPaymentActivity activity) {
        return activity.binding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_payment;
    }

    @Override
    public TitleHolder getTitleBarConfig() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getStringExtra("intent");
        viewModel.setNavigator(this);
        // Both observers are tied to this activity's lifecycle, so they stop receiving values once
        // it is destroyed.
        viewModel.mLoading.observe(this, new LoadingObserver(this));
        viewModel.payErrorCode.observe(this, new PaymentStatusObserver(this));
        PayVipEntry.getInstance().setPayResultListener(payHandler);
        // With local pay WXPayEntryActivity posts WeChat's answer on the bus instead of handing it
        // to the pay library, which made this order and checks it; this page hands it on.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<WeChatResult>() {
            @Override
            public void onEvent(WeChatResult result) {
                // Other WeChat response types posted on the bus are ignored; only pay results are
                // passed on, with their error code.
                if (result.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    PayVipEntry.getInstance().payWechatCallback(result.getErrCode());
                }
            }
        });
        if (binding != null) {
            // The group checks one pay way at a time; its checked one is the way paid with.
            binding.radioGroup.setOnCheckedChangeListener((FlowRadioGroup.OnCheckedChangeListener) (group, id) ->
                    payWay = id == binding.secondRadioButton.getId() ? PayWay.ZFB : PayWay.WX);
            binding.monthlyPriceLayout.setOnClickListener(v -> selectPlan(PACKAGE_YEAR));
            binding.vipPriceLayout.setOnClickListener(v -> selectPlan(PACKAGE_FOREVER));
            // The pay button starts payment with no discount; PayRetainHandler.startPay forwards a
            // way and a discount to the same method.
            binding.originalPriceText.setOnClickListener(v -> startPay(payWay, 0));
            binding.noteText.setOnClickListener(new AgreementClickListener(this));
            binding.image.setOnClickListener(v -> onBackPressed());
            selectPlan(PACKAGE_YEAR);
        }
        // Both prices are requested at once and may arrive in either order; each answer reaches
        // its card through the package id captured in the callback.
        loadPrice(PACKAGE_YEAR);
        loadPrice(PACKAGE_FOREVER);
    }

    /** Reads a plan's price from the server into its price card. */
    public void loadPrice(int packageId) {
        PackagePriceRequest request = new PackagePriceRequest();
        request.setPackageid(packageId);
        request.buildDataSign();
        // The subscription is kept in disposables so onDestroy can drop it; a failed request only
        // clears the loading state and leaves the card as it was.
        disposables.add(RequestHelper.prepare(HttpManager.getInstance().orderApi.getPackagePrice(request))
                .subscribe(bean -> showPrice(packageId, bean), e -> viewModel.mLoading.setValue(false)));
    }

    public void showPrice(int packageId, PackagePriceBean bean) {
        VipPriceRelative card = priceCard(packageId);
        // Any failed or empty answer leaves the card untouched; only the first pay pack's price is
        // shown.
        if (card == null || !bean.isSuccess() || bean.getPackageX() == null
                || bean.getPackageX().getPaypacklist() == null || bean.getPackageX().getPaypacklist().isEmpty()) {
            return;
        }
        card.setUnit(packageId == PACKAGE_FOREVER ? "终身" : "年");
        // intValue drops any fraction, so a price of 29.9 shows as 29.
        card.setOldPrice(bean.getPackageX().getPaypacklist().get(0).getPrice().intValue());
    }

    public VipPriceRelative priceCard(int packageId) {
        if (binding == null) {
            return null;
        }
        // Any id other than PACKAGE_FOREVER maps to the year card.
        return packageId == PACKAGE_FOREVER ? binding.vipPriceLayout : binding.monthlyPriceLayout;
    }

    public void selectPlan(int packageId) {
        productId = packageId;
        if (binding != null) {
            // Exactly one card is checked for the two known ids; any other id unchecks both, while
            // productId still takes it.
            binding.monthlyPriceLayout.setChecked(packageId == PACKAGE_YEAR);
            binding.vipPriceLayout.setChecked(packageId == PACKAGE_FOREVER);
        }
    }

    public int selectedPrice() {
        VipPriceRelative card = priceCard(productId);
        // The amount comes from the card, not from a fresh server answer, so it is whatever price
        // the card holds now; without a binding it is 0.
        return card == null ? 0 : card.getPrice();
    }

    /** Asks the server for the pay pack of the chosen plan; onPayMethodSelected pays it. */
    public void startPay(PayWay way, int discount) {
        payWay = way;
        // Example: a card price of 98 with a discount of 10 asks the view model for an order of 88
        // for productId.
        viewModel.vipPayOrderNew(way, selectedPrice() - discount, productId);
    }

    @Override
    public void onPayMethodSelected(PayWay way, String payPack) {
        // The pay pack has arrived, so the loading state from the order request is cleared before
        // the pay library takes over.
        viewModel.mLoading.setValue(false);
        PayVipEntry.getInstance().startPay(way, payPack);
    }

    public static void selectFirstTab(VipPaymentActivity activity) {
        activity.selectPlan(PACKAGE_YEAR);
    }

    public static void selectSecondTab(VipPaymentActivity activity) {
        activity.selectPlan(PACKAGE_FOREVER);
    }

    public static void selectLeftTab(VipPaymentActivity activity) {
        selectFirstTab(activity);
    }

    public static void selectRightTab(VipPaymentActivity activity) {
        selectSecondTab(activity);
    }

    /** The server confirmed the VIP: report it to the opener and close. */
    public static void finishAfterPaySuccess(VipPaymentActivity activity) {
        // RESULT_OK tells the opener, which started this page for result, that VIP was confirmed.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public static void onPayFailed(VipPaymentActivity activity) {
        // Clearing loading makes the page usable again; the order is not retried.
        activity.viewModel.mLoading.setValue(false);
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Once per visit the retain offer is shown before leaving.
        if (!retainShown && !isFinishing()) {
            retainShown = true;
            retainDialog = new PayRetainDialog(payWay);
            retainDialog.callback = payHandler;
            showDialogFragment(retainDialog, "retain");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Disposing pending price requests keeps showPrice from running on a destroyed page.
        disposables.clear();
        RxBus.getDefault().unregister(this);
        // The listener is cleared only while it is still this page's handler, so a listener set
        // later by another page stays in place.
        if (PayVipEntry.getInstance().mPayResultListener == payHandler) {
            PayVipEntry.getInstance().setPayResultListener(null);
        }
        super.onDestroy();
    }

    /**
     * The pay library's answers and the retain dialog's actions. A paid answer is checked against
     * the member profile; a cancel or failure leaves the user without VIP.
     */
    public static class PayRetainHandler implements PayResultListener, PayRetainDialog.PayRetainCallback {
        public final VipPaymentActivity activity;

        public PayRetainHandler(VipPaymentActivity activity) {
            this.activity = activity;
        }

        public void startPay(PayWay way, int discount) {
            activity.startPay(way, discount);
        }

        @Override
        public void onPayResult(PayWay way, String appNo, boolean isPaySuccess) {
            // A success from the pay library is not taken alone; verifyVipPayResult asks the
            // server before the page finishes.
            if (isPaySuccess) {
                activity.viewModel.verifyVipPayResult();
            } else {
                onPayFailed(activity);
            }
        }

        @Override
        public void onPayCancel(PayWay way, String appNo) {
            onPayFailed(activity);
        }

        @Override
        public void onPayAppOrder(String orderNo, boolean isSuccess) {
            // A created order needs nothing here, since the pay flow goes on; only a failed order
            // resets the page.
            if (!isSuccess) {
                onPayFailed(activity);
            }
        }
    }
}
