/*
 * Shows one electronic ID-photo order and drives paying for it through Alipay or WeChat. onCreate
 * loads the order in one of two ways: by the order number passed in the intent (fetched through
 * the view model and delivered to observers), or from the shared OrderState list.
 * loadSizeFromOrder then resolves the photo size, and bindOrderInfo fills the screen from it. A
 * confirmed payment choice goes through doPay to the view model, whose order response arrives back
 * in onOrderLoaded (Alipay) or onOrderUpdated (WeChat). The result ends in the static
 * handlePaySuccess, handlePayCancel or handlePayFailure, which share the payInProgress flag and
 * reset SdkInitializer's lastStatus.
 */
package com.bravotra.aicapture.ui;

import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.PermissionHelper;
import app.main.ui.databinding.PhotoDetailBinding;
import common.core.base.app.SdkInitializer;
import app.photo.core.util.BitmapHelper;
import app.photo.core.util.LoginManager;
import app.capture.core.ui.EmptyDetailAction;
import app.capture.core.ui.IdSizeObserver;
import app.capture.core.ui.OrderPaidObserver;
import app.capture.core.ui.OrderPayClickListener;
import app.capture.core.ui.PayClickListener;
import app.capture.core.ui.PayResultCallback;
import app.capture.core.ui.PhotoDetailActionClickListener;
import app.capture.core.ui.PhotoDetailCallback;
import app.capture.core.ui.PhotoDetailCartClickListener;
import app.capture.core.ui.PhotoDetailStateObserver;
import app.capture.core.ui.SavePhotoAction;
import app.capture.core.ui.SingleOrderObserver;
import app.capture.core.ui.ToastMessageObserver;
import com.app.core.module.util.PayStatusPoller;
import app.capture.core.ui.preview.PaymentDialog;
import app.photo.core.ui.order.OrderState;
import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.http.bean.AliPayResult;
import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.solnero.sensors.bean.HdPaidPlatform;

import java.util.ArrayList;
import java.util.Map;

public class EPhotoDetailActivity extends BaseActivity<PhotoDetailBinding, EPhotoDetailViewModel> implements PhotoDetailCallback , PaymentDialog.PayConfirmListener, PayStatusPoller.PollCallback {
     /**
      * Hold the last channel and amount chosen in onPayConfirmed, so onResume can replay a
      * deferred doPay and reportPayEvent can pick the platform and price.
      */
     public String payType;
    public float amount;
    public PayResultHandler payHandler = new PayResultHandler();
    public OrderInfo.OrderlistBean order;
    public IDSize idSize;
    /**
     * When true, doPay calls reorderPay instead of pay, and the success handler leaves the status
     * views unchanged.
     */
    public   boolean isReorder = false;  //重新下单
    /**
     * Taken from the "intent" extra; empty means the order comes from OrderState. It also gates
     * whether infoContainer is shown.
     */
    public String orderNumber="";
    /**
     * Cleared whenever a new order response arrives and set by the first handlePaySuccess call, so
     * repeated success signals for one order act only once.
     */
    public boolean payInProgress = false;

    @Override
    public int getBindingVariable() {
        return 6;
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        viewModel.getAllIDSize();
        viewModel.setNavigator(this);
        setStatusBarColor(2131099750);
        binding.getRoot().setBackgroundColor(getResources().getColor(2131099750));
        // The order number must be read before the try block below, which uses it to choose the
        // loading path.
        orderNumber =  getIntent().getStringExtra("intent");
        RxBus.getDefault().subscribe(this, new PayResultCallback( this));
        //打印号订单信息
        viewModel.printPhotoOrderInfoMutableLiveData.observe(this,new OrderPaidObserver(this));
        viewModel.payErrorCode.observe(this,new PhotoDetailStateObserver(this));
        viewModel.saveResult.observe(this, new ToastMessageObserver(this));
        viewModel.mIDSize.observe(this,new IdSizeObserver(this));
        try {
            // Remote path: the detail request is sent and SingleOrderObserver receives the result.
            // Local path: the order at detailPosition in OrderState's current list is bound
            // directly. Any failure, such as an empty list or a non-numeric spec, is caught and
            // only printed.
            if (!TextUtils.isEmpty(orderNumber)) {
                viewModel.getOrderDetailDataFromOrderno(orderNumber);
                viewModel.orderInfoSingleMutableLiveData.observe(this, new SingleOrderObserver(this));
            }else {
                 order = OrderState.getInstance().currentOrder.getOrderlist().get(OrderState.getInstance().detailPosition);
                loadSizeFromOrder(order);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        binding.shutterText.setOnClickListener(new PayClickListener(this));
        binding.modelText.setOnClickListener(new OrderPayClickListener(this));
        binding.apertureText.setOnClickListener(new PhotoDetailActionClickListener(this));
        binding.dateText.setOnClickListener(new PhotoDetailCartClickListener(this));
    }
    /**
     * Needs order to be loaded, since both branches read its order number. Each branch records a
     * click event with its own page label before asking the view model to pay.
     */
    public final void doPay(String payChannel, float amount) {
        //如果是重新下单，调用修改订单方法
        if (isReorder){
            AppUtils2.trackPayClick("单次", amount, "订单详情_电子版订单_重新下单",  "页面收银台", "");
            viewModel.reorderPay(order.getOrderno(), payChannel, amount);
        }else {
            AppUtils2.trackPayClick("单次", amount, "订单详情_电子版订单_立即支付",  "页面收银台", "");
            viewModel.pay(order.getOrderno(), payChannel, amount);
        }
    }
    /**
     * Does nothing until idSize is resolved, so loadSizeFromOrder or the size observer must run
     * first. The overdue check comes after the paid/unpaid branch, so an overdue order always
     * shows the expired state and the reorder label, whatever its status.
     */
    public final void bindOrderInfo(OrderInfo.OrderlistBean  orderlistBean){
        if (idSize == null) {
            return;
        }

        binding.focalText.setText(idSize.id);
        binding.sizeText.setText(idSize.code);
        binding.tagText.setText(idSize.unit);
        if (orderlistBean.getStatus() == 1){
             binding.exifText.setText("此订单待支付");
            binding.exifText.setTextColor(getResources().getColor(2131099816));
            binding.shareIcon.setImageResource(2131624066);
            binding.shutterText.setText("立即支付");
            binding.focalText.setTextColor(getResources().getColor(2131099689));
            binding.noteText.setTextColor(getResources().getColor(2131099689));

        }else{
            binding.exifText.setText("此订单已付款");
            binding.exifText.setTextColor(getResources().getColor(2131099689));
            binding.noteText.setTextColor(getResources().getColor(2131099689));
            binding.focalText.setTextColor(getResources().getColor(2131099689));
            binding.shareIcon.setImageResource(2131624140);
            binding.shutterText.setText( getString(2131755484));
        }
        if (orderlistBean.getIs_overdue() == 1){
            binding.exifText.setText("此订单已过期");
            binding.exifText.setTextColor(getResources().getColor(2131099737));
            binding.shareIcon.setImageResource(2131624177);
            binding.shutterText.setText("重新下单");
            binding.focalText.setTextColor(getResources().getColor(2131099689));
            binding.noteText.setTextColor(getResources().getColor(2131099689));
        }

        // A package order has several photos. Their background colour names are joined with a
        // full-width comma and no separator after the last, e.g. three photos give "A，B，C". A
        // single-photo order uses the order's own background.
        if (orderlistBean.getPhotos().size() > 1){  //判断是不是套餐
            String values = "";
            for (int i =0;i<orderlistBean.getPhotos().size();i++){
                int j = orderlistBean.getPhotos().size() - 1;
                if (i == j){
                    values =   values + BitmapHelper.toChineseColorName(orderlistBean.getPhotos().get(i).getPhoto_bk());
                }else {
                    values =   values + BitmapHelper.toChineseColorName(orderlistBean.getPhotos().get(i).getPhoto_bk()) + "，";

                }
            }
            binding.titleText.setText(values);
        }else {
            binding.titleText.setText(BitmapHelper.toChineseColorName(orderlistBean.getPhoto_bk()));
        }
        binding.modelText.setText(orderlistBean.getOrderno());
        binding.lensText.setText(AppUtils2.formatDate(orderlistBean.getOrdertime()+"", ""));
        binding.noteText.setText(String.format("¥%s", AppUtils2.formatAmount(orderlistBean.getAmount())));
        Glide.with(binding.photoImage).load(orderlistBean.getPhoto_image()).into(binding.photoImage);
        //vip下单
        if (orderlistBean.isOrder_vip()){
            binding.noteText.setText(Html.fromHtml(getString(2131755777, orderlistBean.getAmount())));
        }
        // The extra info block appears only for a logged-in VIP who opened the page by order
        // number.
        if (LoginManager.instance.isLogin()&&LoginManager.instance.isVip()&& !TextUtils.isEmpty( orderNumber)){
            binding.infoContainer.setVisibility(View.VISIBLE);
        }else{
            binding.infoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * idSize is cleared first, so bindOrderInfo cannot show a stale size while a spec lookup is
     * pending.
     */
    public void loadSizeFromOrder(OrderInfo.OrderlistBean orderlistBean) {
        idSize = null;
        Log.e("yl",orderlistBean.toString());
        // Spec "0" marks a non-catalogue size. Only a photo named custom size is built locally;
        // any other spec-"0" order leaves idSize null and binds nothing.
        if ( TextUtils.equals(orderlistBean.getPhoto_spec(),"0")){

            //自定义尺寸
            if (TextUtils.equals(orderlistBean.getPhotos().get(0).getPhoto_name(),"自定义尺寸")){
                // Pixel sizes are divided by 11.811 and rounded. For example, 295×413 px gives
                // 24.98 and 34.97, which become the code "25*35 mm" alongside "295*413 px".
                float w = orderlistBean.getPhotos().get(0).getPhoto_width() / 11.811f;
                float h = orderlistBean.getPhotos().get(0).getPhoto_height() / 11.811f;
                String w1 = Math.round(w) + "";
                String h1 = Math.round(h) + "";
                String  code= w1 + '*' + h1 + " mm";
                String  mHeightCode = orderlistBean.getPhotos().get(0).getPhoto_width() + "*" + orderlistBean.getPhotos().get(0).getPhoto_height() + " px";
                ArrayList<String> backgroundType1 = new ArrayList<String>();
                backgroundType1.add("白");
                backgroundType1.add("蓝");
                backgroundType1.add("红");
                backgroundType1.add("蓝色渐变");
                backgroundType1.add("红色渐变");
                backgroundType1.add("灰色渐变");
                idSize = new IDSize(backgroundType1,"0","5",mHeightCode,"",code,new ArrayList<>(),orderlistBean.getPhotos().get(0).getPhoto_name(),"");
                bindOrderInfo(orderlistBean);
            }
        }else {
            // Catalogue sizes are looked up by number, and the answer arrives through mIDSize. A
            // non-numeric spec throws NumberFormatException here.
            viewModel.getIDSizeBySpec(Integer.parseInt(orderlistBean.getPhoto_spec()));
        }
    }
    @Override
    public void save() {
     }

    @Override
    public void onPayConfirmed(String payChannel, float value) {
        payType = payChannel;
        amount = value;
        // When shouldHideVivoNavBar reports true, the payment is not sent now. onResume sends it
        // later with the stored channel and amount.
        if (shouldHideVivoNavBar()) {
         return;
        }
        doPay(payType, amount);
    }
   @Override
    public void onCancel(){
        // Cancelling checkout reopens a fresh dialog for the same amount. The timestamp gives each
        // instance a distinct fragment tag.
        PaymentDialog paymentDialog = PaymentDialog.newInstance(order.getAmount(),this);
        paymentDialog.show(getSupportFragmentManager(), "checkout" + System.currentTimeMillis());

    }

    @Override
    public int getLayoutId() {
        return 2131492914;
    }

    @Override
    public void onLoadingChanged(boolean touchable) {
        // While loading, the window ignores all touches, so no second payment can be started.
        if (touchable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void finishPage() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder titleHolder = new TitleHolder();
        titleHolder.title = "电子照订单详情";
        titleHolder.navigationIcon = 2131624024;
        return titleHolder;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the payment held back in onPayConfirmed once the user is logged in, then clears
        // the flag so it is sent only once.
        if ((LoginManager.instance.isLogin()) && navBarHidden) {
            doPay(payType, amount);
            navBarHidden = false;
        }
    }

    @Override
    public void onOrderLoaded(AppOrderResp order) {
        // If Alipay is unavailable, loading is turned off and no payment or polling starts.
        if (!AppUtils2.isAlipayAvailable(this)) {
            AppUtils2.showToast("支付宝未安装或支付版本不支持!");
            viewModel.setLoadingAndTouchable(false);
            return;
        }
        payInProgress = false;
        viewModel.setPayMethod(101);
        // Polling for the payment status starts alongside the SDK call, and its callbacks come
        // back to this activity.
        PayStatusPoller.getInstance().startPolling(order.getOrderno());
        PayStatusPoller.getInstance().callback = this;
        // payV2 blocks, so it runs on a worker thread. Its result map is handed to payHandler,
        // which was created with the activity on the main thread and so handles it there.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(EPhotoDetailActivity.this);
                Map<String, String> result = alipay.payV2(order.getPaygateway(), true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }
    @SuppressLint("HandlerLeak")
    public class PayResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultCode = payResult.getResultStatus();
            // Code "9000" does nothing here. "6001" goes to the cancel handler, and every other
            // code goes to the failure handler.
            if (TextUtils.equals(resultCode, "9000")) {
             } else {
                if (TextUtils.equals(resultCode, "6001")) {
                    EPhotoDetailActivity.handlePayCancel(EPhotoDetailActivity.this);
                } else {
                    EPhotoDetailActivity.handlePayFailure(EPhotoDetailActivity.this);
                }
            }
        }
    }
    @Override
    public void onOrderUpdated(AppOrderResp order) {
        payInProgress = false;
        // Marks a WeChat payment as pending. All three result handlers set it back to -1.
        SdkInitializer.instance.lastStatus = 10066051;
        viewModel.setPayMethod(100);
        if (AppUtils2.isWechatAvailable(this, order)) {
            PayStatusPoller.getInstance().startPolling(order.getOrderno());
            PayStatusPoller.getInstance().callback = this;
            AppUtils2.launchWechatPay(this, order);
        } else {
            AppUtils2.showToast("微信未安装或支付版本不支持!");
        }
        // Runs on both branches, so the screen becomes touchable again even when WeChat is
        // missing.
        viewModel.setLoadingAndTouchable(false);
    }

    public final void reportPayEvent(boolean success) {
        HdPaidPlatform platform;
        String orderNumber;
        // Any channel other than "weixinpay" is reported as Alipay.
        if ("weixinpay".equals(payType)) {
            platform = HdPaidPlatform.WeChatPay;
        } else {
            platform = HdPaidPlatform.Alipay;
        }
        // The local orderNumber holds the page label, which is also written to the shared pageName
        // before tracking. The result is recorded against the view model's mOrderNo, not this
        // activity's field.
        if (this.isReorder) {
            orderNumber = "订单详情_电子版订单_重新下单";
        } else {
            orderNumber = "订单详情_电子版订单_立即支付";
        }
        AppUtils2.pageName = orderNumber;
        if (success) {
            AppUtils2.trackPayResult(viewModel.mOrderNo, platform, "单次", AppUtils2.formatPrice(amount), "9999", true);
        } else {
            AppUtils2.trackPayResult(viewModel.mOrderNo, platform, "单次", AppUtils2.formatPrice(amount), "9999", false);
        }
    }

    /**
     * Static and taking the activity, so callers outside this class can invoke it. The guard makes
     * later calls no-ops until a new order response clears payInProgress.
     */
    public static void handlePaySuccess(EPhotoDetailActivity activity) {
        if (!activity.payInProgress) {
            activity.reportPayEvent(true);
            activity.payInProgress = true;
            // Checks the paid order with a save action and an empty action. The status views are
            // then switched to paid only for a first-time payment, since a reorder keeps its
            // current labels.
            PermissionHelper.instance.checkOrderPaid(activity, new SavePhotoAction(activity), new EmptyDetailAction(activity), false);
            activity.viewModel.setLoadingAndTouchable(false);
            if (!activity.isReorder) {
                activity.binding.exifText.setText("此订单已付款");
                activity.binding.exifText.setTextColor(activity.getResources().getColor(2131099689));
                activity.binding.shareIcon.setImageResource(2131624140);
                activity.binding.shutterText.setText(2131755484);
                activity.binding.focalText.setTextColor(activity.getResources().getColor(2131099689));
                activity.binding.noteText.setTextColor(activity.getResources().getColor(2131099689));
            }
            AppUtils2.showToast("支付成功");
            SdkInitializer.instance.lastStatus = -1;
        }
    }

    /**
     * Cancel and failure share the same steps: the event is tracked as unsuccessful, loading ends,
     * and the pending status is reset. Only the toast text differs.
     */
    public static void handlePayCancel(EPhotoDetailActivity activity) {
        activity.reportPayEvent(false);
        activity.viewModel.setLoadingAndTouchable(false);
        AppUtils2.showToast("取消支付");
        SdkInitializer.instance.lastStatus = -1;
    }

    public static void handlePayFailure(EPhotoDetailActivity activity) {
        activity.reportPayEvent(false);
        activity.viewModel.setLoadingAndTouchable(false);
        AppUtils2.showToast("支付失败");
        SdkInitializer.instance.lastStatus = -1;
    }
}
