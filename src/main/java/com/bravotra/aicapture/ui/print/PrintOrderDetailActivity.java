/*
 * Shows one print order and runs its payment or reorder through WeChat Pay or Alipay. The order
 * comes from the shared OrderState cache when its fromDetail flag is set; otherwise a view-model
 * lookup feeds PrintOrderObserver. Payment runs in steps: onCancel opens PaymentDialog with an
 * adjusted price, and onPayConfirmed stores the method and amount and calls startPay. The
 * onOrderUpdated callback launches WeChat and onOrderLoaded launches Alipay, whose result comes
 * back through PayResultHandler. Outcomes reach onPayResult through the payErrorCode LiveData, and
 * every ending resets SdkInitializer.instance.payStatus to -1. The fields order, payMethod,
 * amount, isReorder and useCopyPay carry state between these steps.
 */
package com.bravotra.aicapture.ui.print;

import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils;
import app.main.ui.databinding.PrintOrderDetailBinding;
import common.core.base.app.SdkInitializer;
import app.photo.core.util.LoginManager;
import app.module.core.ui.print.PrintOrderActionListener;
import app.module.core.ui.print.LogisticsQueryListener;
import app.module.core.ui.print.PrintOrderObserver;
import app.module.core.ui.print.OrderListObserver;
import app.module.core.ui.print.PayResultCallback;
import app.module.core.ui.print.ReorderClickListener;
import app.module.core.ui.print.OrderPhotoAdapter;
import app.module.core.ui.print.ConfirmReceiveClickListener;
import app.module.core.ui.print.CopyExpressClickListener;
import app.module.core.ui.print.PrintOrderClickListener;
import app.capture.core.ui.PhotoDetailCallback;
import app.capture.core.ui.preview.PaymentDialog;
import app.photo.core.ui.order.OrderState;
import app.image.loader.ImageLoader;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.text.TextHelper;

import com.alipay.sdk.app.PayTask;
import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.http.bean.AliPayResult;
import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.solnero.sensors.bean.HdPaidPlatform;

import java.util.Map;

public class PrintOrderDetailActivity extends BaseActivity<PrintOrderDetailBinding, PrintOrderDetailViewModel> implements PhotoDetailCallback, PaymentDialog.PayConfirmListener {


    /**
     * Built when the activity is constructed, so it is bound to that thread's looper and delivers
     * Alipay results back to the UI thread.
     */
    public PayResultHandler payResultHandler = new PayResultHandler();

    /**
     * Amount confirmed in the payment dialog; trackPayEvent reports it, and onResume reuses it
     * when a deferred payment starts.
     */
    public float amount;
    /**
     * Method string from the payment dialog; trackPayEvent maps "weixinpay" to WeChat and any
     * other value, null included, to Alipay.
     */
    public String payMethod;
    public boolean isPaying;
    public OrderPhotoAdapter photoAdapter;
    /**
     * The displayed order; onCreate fills it only when it comes from OrderState, and the pay,
     * price and tracking methods dereference it.
     */
    public OrderInfo.OrderlistBean order;
    /**
     * Set by onCancel when the price shown in the dialog differs from the order amount; startPay
     * then calls copyPayOrder instead of pay.
     */
    public boolean useCopyPay = false;
    /**
     * Selects the reorder path in startPay, trackPayEvent, PayResultHandler and
     * navigateToOrderDetail, and keeps onPayResult from rewriting this page as paid.
     */
    public boolean isReorder = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_order_detail;
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }


    @Override
    public void setStatusBarWhite() {
        super.setStatusBarColor(R.color.white);
    }


    @Override
    public void finishPage() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches while loading, so the user cannot
     * start a second payment; it is cleared when touch is allowed again.
     */
    @Override
    public void onLoadingChanged(boolean touchable) {
        if (touchable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

    }

    @Override
    public void save() {

    }

    /**
     * Static accessor that lets code outside this class, such as the listener helpers, read this
     * activity's binding.
     */
    public static ViewDataBinding bindingOf(PrintOrderDetailActivity activity) {
        return activity.binding;
    }

    /**
     * Observers are registered before getAllIDSize runs, so its result reaches OrderListObserver.
     * The subscription to RxBus here is paired with the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.mIDSizes.observe(this, new OrderListObserver(this));
        // A successful print-photo response opens the QR dialog with its image URL; null or failed
        // responses are ignored.
        viewModel.printPhotoDataMutableLiveData.observe(this,printPhotoData -> {
               if (printPhotoData!=null&&printPhotoData.isSuccess()){
                   showQrDialog(printPhotoData.getPhoto_image());
               }

        });

        viewModel.printPhotoOrderInfoMutableLiveData.observe(this,orderInfo -> {
            navigateToOrderDetail(orderInfo);
        });
        viewModel.setNavigator(this);
        toolbar.setBackgroundResource(R.color.white);
        photoAdapter = new OrderPhotoAdapter(this);
        photoAdapter.viewModel = viewModel;
        photoAdapter.clearItems();
        viewModel.getAllIDSize();

        binding.itemList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.itemList.setAdapter(photoAdapter);

        RxBus.getDefault().subscribe(this, new PayResultCallback(this));

        viewModel.payErrorCode.observe(this, this::onPayResult);
        // With a cached order, the view is filled straight away from pendingOrder at
        // detailPosition; otherwise the order is fetched by order number and PrintOrderObserver
        // fills the view.
        if (OrderState.getInstance().fromDetail) {
            order = OrderState.getInstance().pendingOrder.getOrderlist().get(OrderState.getInstance().detailPosition);
            binding.nameText.setText(String.format("%s  %s", order.getAddress().getContact_name(), order.getAddress().getContact_mobile()));
            binding.titleText.setText(String.format("%s%s", order.getAddress().getAddress_city(), order.getAddress().getAddress_detail()));
            // Status 1 is the unpaid state here, so the delivery footer stays hidden until payment
            // succeeds.
            if (order.getStatus() == 1) {
                binding.bottomLayout.setVisibility(View.GONE);
                binding.footerDivider.setVisibility(View.GONE);

            } else {
                binding.bottomLayout.setVisibility(View.VISIBLE);
                binding.footerDivider.setVisibility(View.VISIBLE);
                // Express status picks the header: 0 hides the address and tracking link, 1 shows
                // the express number and enables the action button, 2 shows it with the button
                // disabled and grey. Any other value leaves the layout defaults.
                if (order.getExpress().getExpress_status() == 0) {
                    binding.addressLayout.setVisibility(View.GONE);
                    binding.createTimeText.setText(getString(R.string.text_estimated_sending_time));
                    binding.orderNoText.setVisibility(View.GONE);
                } else if (order.getExpress().getExpress_status() == 1) {
                    binding.addressLayout.setVisibility(View.VISIBLE);
                    binding.createTimeText.setText(getString(R.string.text_order_sending_time));
                    binding.totalText.setText(order.getExpress().getExpress_no());
                    binding.orderNoText.setVisibility(View.VISIBLE);
                    binding.actionButton.setEnabled(true);
                    binding.actionButton.setBackgroundResource(R.drawable.bg_blue_corner30);

                } else if (order.getExpress().getExpress_status() == 2) {
                    binding.addressLayout.setVisibility(View.VISIBLE);
                    binding.createTimeText.setText(getString(R.string.text_order_sending_time));
                    binding.totalText.setText(order.getExpress().getExpress_no());
                    binding.orderNoText.setVisibility(View.VISIBLE);
                    binding.actionButton.setText(getString(R.string.text_order_sending));
                    binding.actionButton.setEnabled(false);
                    binding.actionButton.setBackgroundResource(R.drawable.bg_gray_corners30);
                }
            }


            // Sets the VIP or plain price; the overdue branch below may overwrite it, so this call
            // must come first.
            refreshAmountText();
            if (TextUtils.equals(order.getPaymethod(), "alipay")) {
                binding.dateText.setText("支付宝支付");
            } else {
                binding.dateText.setText("微信支付");
            }
            binding.detailDivider.setText(order.getOrderno());
            // The order time is joined with an empty string to make it a String before
            // AppUtils.formatTime formats it.
            binding.priceText.setText(AppUtils.formatTime(order.getOrdertime() + "", ""));


            // The adapter is cleared before the order's photos are added, so items are not listed
            // twice.
            photoAdapter.clearItems();
            photoAdapter.items.addAll(order.getPhotos());

            photoAdapter.notifyDataSetChanged();


            if (order.getStatus() == 1) {
                binding.discountText.setText("此订单待支付");
                TextHelper.setTextColorRes(this, R.color.wipe_red, binding.discountText);
                binding.statusIcon.setImageResource(R.drawable.icon_no_pay);
                binding.payButton.setText("立即支付");
            } else {
                binding.discountText.setText("此订单已付款");
                TextHelper.setTextColorRes(this, R.color.black, binding.discountText);
                binding.statusIcon.setImageResource(R.drawable.icon_paid);
                binding.payButton.setVisibility(View.GONE);
            }
            TextHelper.setTextColorRes(this, R.color.black, binding.noteText);
            // Checked after the paid/unpaid branch so that it takes over its label, icon and
            // button text, and it replaces any VIP price with the plain amount.
            if (order.getIs_overdue()==1){
                binding.discountText.setText("此订单已过期");
                TextHelper.setTextColorRes(this, R.color.black, binding.discountText);
                binding.statusIcon.setImageResource(R.drawable.icon_overtime);
                binding.payButton.setText("重新下单");
                TextHelper.setTextColorRes(this, R.color.black, binding.noteText);
                binding.noteText.setText(Html.fromHtml(TextHelper.newBuilderOf("<font color=#000000>").append(String.format("\u00a5%s", AppUtils.formatPrice(order.getAmount()))).append("</font>").toString()));            }

        } else {
            // Without the cached order, the `order` field stays unset here; PrintOrderObserver
            // receives the fetched result.
            viewModel.getOrderDetailFromOrderNo().observe(this, new PrintOrderObserver(this));
        }

        binding.orderNoText.setOnClickListener(new LogisticsQueryListener(this));
        binding.totalText.setOnClickListener(new CopyExpressClickListener(this));
        binding.payButton.setOnClickListener(new ReorderClickListener(this));
        binding.actionButton.setOnClickListener(new ConfirmReceiveClickListener(this));
        binding.phoneText.setOnClickListener(new PrintOrderActionListener(this));
        binding.thumbImage.setOnClickListener(new PrintOrderClickListener(this));
    }

    /**
     * Three cases: a VIP order shows its original and current amount; a non-VIP order seen by a
     * VIP user shows amount minus 5, e.g. 30.0 becomes 25.0; otherwise only the formatted amount
     * is shown in black.
     */
    public final void refreshAmountText(){
        if (order.isOrder_vip()){
            binding.noteText.setText(Html.fromHtml(getString(R.string.print_order_list_vip,order.getAmountOrigin(),order.getAmount())));
        }else {
            if (LoginManager.instance.isVipUser()){
                float c = order.getAmount()-5.0F;
                binding.noteText.setText(Html.fromHtml(getString(R.string.print_order_list_vip,order.getAmountOrigin(),c)));
            }else {
                binding.noteText.setText(Html.fromHtml(TextHelper.newBuilderOf("<font color=#000000>").append(String.format("\u00a5%s", AppUtils.formatPrice(order.getAmount()))).append("</font>").toString()));
            }
        }
    }

    /**
     * Handles codes from payErrorCode: 1 is success, -1 is failure, and any other value is
     * ignored. On success the page switches to the paid look only for a normal payment, not for a
     * reorder.
     */
    public void onPayResult(Integer integer) {
        switch (integer) {
            case 1:
                trackPayEvent(true);
                viewModel.setLoadingAndTouchable(false);
                AppUtils.showToast("支付成功");
                if (!isReorder) {
                    order.setStatus(2);
                    binding.discountText.setText("此订单已付款");
                    TextHelper.setTextColorRes(this, R.color.black, binding.discountText);
                    binding.statusIcon.setImageResource(R.drawable.icon_paid);
                    binding.createTimeText.setText(getString(R.string.text_estimated_sending_time));
                    binding.payButton.setVisibility(View.GONE);
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                    binding.footerDivider.setVisibility(View.VISIBLE);
                    binding.addressLayout.setVisibility(View.GONE);
                    binding.orderNoText.setVisibility(View.GONE);
                }
                // Reset after every outcome, as in onPayFailed and onPayCancelled.
                SdkInitializer.instance.payStatus = -1;
                break;
            case -1:
                onPayFailed();
                // After a failure the delivery footer is hidden again, because the order still
                // waits for payment.
                binding.createTimeText.setText(getString(R.string.res_0));
                binding.bottomLayout.setVisibility(View.GONE);
                binding.footerDivider.setVisibility(View.GONE);
                break;
        }
    }


    public final void onPayFailed() {
        trackPayEvent(false);
        viewModel.setLoadingAndTouchable(false);
        AppUtils.showToast("支付失败");
        SdkInitializer.instance.payStatus = -1;
    }

    public static void onPayCancelled(PrintOrderDetailActivity context) {
        context.trackPayEvent(false);
        context.viewModel.setLoadingAndTouchable(false);
        AppUtils.showToast("取消支付");
        SdkInitializer.instance.payStatus = -1;
    }

    public static void handlePayError(PrintOrderDetailActivity context) {
        context.onPayFailed();
    }

    /**
     * Sets the tracked page name from isReorder and reports the stored amount converted with
     * AppUtils.toCents, under viewModel.mOrderNo in both modes.
     */
    public final void trackPayEvent(boolean success) {
        HdPaidPlatform platform = "weixinpay".equals(payMethod) ? HdPaidPlatform.WeChatPay : HdPaidPlatform.Alipay;
        AppUtils.trackPageName = isReorder ? "订单详情_冲印版订单_重新下单" : "订单详情_冲印版订单_立即支付";
        AppUtils.trackPay(viewModel.mOrderNo, platform, "单次", AppUtils.toCents(amount), "9999", success);
    }

    /**
     * WeChat path: sets payStatus and pay method 100 before handing the order response to the
     * WeChat client. Loading is cleared right away, because the result arrives later through RxBus
     * or payErrorCode, not here.
     */
    @Override
    public void onOrderUpdated(AppOrderResp appOrderResp) {
        SdkInitializer.instance.payStatus = 10066052;
        viewModel.setPayMethod(100);
        if (AppUtils.isWechatInstalled(this, appOrderResp)) {
            AppUtils.payByWechat(this, appOrderResp);
        } else {
            AppUtils.showToast("微信未安装或支付版本不支持!");
        }
        viewModel.setLoadingAndTouchable(false);
    }

    /**
     * Alipay path: PayTask.payV2 blocks until the user finishes, so it runs on a new thread. The
     * result map is posted as message 0 to payResultHandler and handled on the UI thread. If
     * Alipay is missing, loading is cleared at once.
     */
    @Override
    public void onOrderLoaded(AppOrderResp appOrderResp) {
        if (AppUtils.isAlipayInstalled(this)) {
            viewModel.setPayMethod(101);
            Runnable payRunnable = () -> {
                String paygateway = appOrderResp.getPaygateway();
                PayTask alipay = new PayTask(PrintOrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(paygateway, true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                payResultHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            AppUtils.showToast("支付宝未安装或支付版本不支持!");
            viewModel.setLoadingAndTouchable(false);
        }

    }

    /**
     * Maps Alipay's resultStatus: "9000" starts server verification, "6001" goes to
     * onPayCancelled, and every other status goes to handlePayError.
     */
    @SuppressLint("HandlerLeak")
    public class PayResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            @SuppressWarnings("unchecked")
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                PrintOrderDetailActivity activity = PrintOrderDetailActivity.this;
                // A reorder creates a new order number held in viewModel.mOrderNo, while a normal
                // payment verifies the displayed order's own number.
                if (activity.isReorder) {
                    activity.viewModel.verifyPayResult(activity.viewModel.mOrderNo);
                } else {
                    activity.viewModel.verifyPayResult(activity.order.getOrderno());
                }
            } else if (TextUtils.equals(resultInfo, "6001")) {
                onPayCancelled(PrintOrderDetailActivity.this);
            } else {
                handlePayError(PrintOrderDetailActivity.this);
            }
        }
    }


    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder titleHolder = new TitleHolder();
        titleHolder.title = getString(R.string.order_detail_title);
        titleHolder.navigationIcon = R.mipmap.ic_back;
        return titleHolder;
    }

    @Override
    public void onLoadFailed() {

    }

    /**
     * Only a successful reorder leads here: it points OrderState at position 0 in cached mode and
     * opens a new instance of this screen.
     */
    public void navigateToOrderDetail(OrderInfo orderInfo) {
        if (orderInfo != null && orderInfo.isSuccess() && isReorder) {
            OrderState.getInstance().fromDetail = true;
            OrderState.getInstance().detailPosition = 0;
            ActivityNavigator.getInstance().startActivity(this, PrintOrderDetailActivity.class);
        }
    }

    /**
     * Builds the price passed to PaymentDialog from the order amount and the current user's VIP
     * state, and raises useCopyPay when they differ. Example: an order priced 20.0 as VIP, opened
     * by a non-VIP user, shows 25.0. Exceptions here, such as an unset order, are only printed.
     */
    @Override
    public void onCancel() {
        try {
            float payPrice = order.getAmount();
            if (order.isOrder_vip()){
                if (!LoginManager.instance.isVipUser()){
                    payPrice += 5.0F;
                    useCopyPay = true;
                }
            }else {
                if (LoginManager.instance.isVipUser()){
                    payPrice -= 5.0F;
                    useCopyPay = true;
                }
            }
            // The tag includes the current time, so each dialog instance gets its own fragment
            // tag.
            PaymentDialog.newInstance(payPrice, this).show(getSupportFragmentManager(), "checkout" + System.currentTimeMillis());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stores method and amount before the check, because when shouldHideVivoNavBar returns true
     * the payment is deferred and onResume starts it from these fields.
     */
    @Override
    public void onPayConfirmed(String payMethod, float amount) {
        this.payMethod = payMethod;
        this.amount = amount;
        if (shouldHideVivoNavBar()) {
            return;
        }
        startPay(this.payMethod, this.amount);
    }

    public final void startPay(String payMethod, float amount) {
        if (isReorder) {
            AppUtils.trackPayClick("单次", amount, "订单详情_冲印版订单_重新下单", "页面收银台", "");
            viewModel.Reorderpay(order.getOrderno(), payMethod, amount);
        } else {
            AppUtils.trackPayClick("单次", amount, "订单详情_冲印版订单_立即支付", "页面收银台", "");
            if (useCopyPay){
                viewModel.copyPayOrder(this.order.getOrderno(), payMethod, amount);
            }else {
                viewModel.pay(this.order.getOrderno(), payMethod, amount);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Finishes a deferred payment: when the user is logged in and the inherited navBarHidden flag
     * is set, it starts the stored payment and clears the flag so it runs once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LoginManager.instance.isLogin()) {
            if (navBarHidden) {
                startPay(payMethod, amount);
                navBarHidden = false;
            }
        }
    }

    //弹出照片图片弹窗
    public final void showQrDialog(String imageUrl) {
        Log.e("yl",imageUrl);
        View view = LayoutInflater.from(PrintOrderDetailActivity.this).inflate(R.layout.dialog_order_qr,null);
        final Dialog  dialog = new Dialog(PrintOrderDetailActivity.this, R.style.verticalSnackbarStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        ImageView closeIv = view.findViewById(R.id.iv_close);
        ImageView qrIv = view.findViewById(R.id.iv_qr);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageLoader.with(qrIv).load(imageUrl).into(qrIv);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getResources().getDimensionPixelSize(R.dimen.x900);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        dialog.show();
    }

}
