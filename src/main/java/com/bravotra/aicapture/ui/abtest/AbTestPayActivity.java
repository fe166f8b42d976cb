/*
 * Runs the checkout screen for an ID-photo electronic copy. onCreate reads the passed
 * AbTestPayBean and the EditManager instance to fill the preview images, a spec list and a photo
 * grid, then observes view-model LiveData and wires the checkbox, radio and button listeners.
 * updatePriceDisplay computes totalPrice from basePrice plus the two optional add-on prices, minus
 * any claimed discount. saveSettings copies the current selections into EditManager before a pay
 * or save call. A pay click starts either the VIP save through the view model or a WeChat or
 * Alipay order, whose callbacks launch the payment SDK, while static helpers report the outcome,
 * save the photo or leave the screen.
 */
package com.bravotra.aicapture.ui.abtest;

import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.main.ui.databinding.ShadowLayoutBinding;
import com.app.capture.sdk.SdkManager;
import app.photo.core.util.LoginManager;
import com.app.core.module.util.ActivityStack;
import app.capture.core.ui.PhotoDetailCallback;
import app.module.core.ui.print.CartHolder;
import client.module.main.ui.abtest.ElectronicPhotoSwitchListener;
import client.module.main.ui.abtest.ItemBinder;
import client.module.main.ui.abtest.SavePathObserver;
import client.module.main.ui.abtest.OutfitCheckListener;
import client.module.main.ui.abtest.PayButtonClickListener;
import client.module.main.ui.abtest.PhotoSpecs;
import client.module.main.ui.abtest.FormatStyleListener;
import client.module.main.ui.abtest.PriceObserver;
import client.module.main.ui.abtest.SaveAlbumCallback;
import client.module.main.ui.abtest.PngFormatListener;
import client.module.main.ui.abtest.SavePhotoCallback;
import client.module.main.ui.abtest.StatusObserver;
import client.module.main.ui.abtest.StringItemBinder;
import client.module.main.ui.abtest.StringPair;
import client.module.main.ui.abtest.UserInfoObserver;
import client.module.main.ui.abtest.VipLimitObserver;
import client.module.main.ui.abtest.VipPayClickListener;
import client.module.main.ui.abtest.WeChatResultCallback;
import client.module.main.ui.abtest.CompressSwitchListener;
import com.app.core.ui.dialog.PriceDialog;
import idphoto.core.app.feature.edit.EditManager;
import com.braviro.app.data.cart.CartPrintItem;
import app.image.loader.ImageLoader;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.http.bean.AliPayResult;
import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;
import com.bravotra.aicapture.ui.print.CartActivity;
import com.solnero.sensors.bean.HdPaidPlatform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AbTestPayActivity extends BaseActivity<ShadowLayoutBinding, ABTestViewModel> implements PhotoDetailCallback {
    /**
     * Built from a string so the decimal amount stays exact when updatePriceDisplay adds the
     * add-on prices to it.
     */
    public BigDecimal basePrice = new BigDecimal("10.88");
    /**
     * Add-on prices are kept as strings because updatePriceDisplay both shows them after a "￥"
     * sign and parses them with new BigDecimal, so they must stay numeric text.
     */
    public String firstPrice="6";
    public String secondPrice="6";
    /**
     * Derived value, rewritten by each updatePriceDisplay call; saveSettings, the tracking calls,
     * the pay requests and the discount checks all read it.
     */
    public float totalPrice = 0;
    /**
     * Defaults to WeChatPay, so onResume tries to verify an order even before the user has picked
     * a method.
     */
    public HdPaidPlatform payPlatform = HdPaidPlatform.WeChatPay;

    /**
     * Created during field initialisation, which happens on the thread that builds the activity,
     * so Alipay results sent from the worker thread in onOrderLoaded are handled on that thread.
     */
    public final PayResultHandler payHandler = new PayResultHandler();
    /**
     * Same object that the code elsewhere reaches through EditManager.getInstance(); both names
     * read and write one shared state.
     */
    public EditManager payData = EditManager.getInstance();
    /**
     * Set only by onOrderLoaded or onOrderUpdated; reportPayState, the cancel and fail helpers and
     * payment verification dereference it, so they need one of those callbacks to have run first.
     */
    public AppOrderResp orderResp;
    public StringItemBinder priceAdapter;
    public int photoCount;
    /**
     * Stays 0 until the discount dialog's callback sets it to 5; updatePriceDisplay subtracts it
     * only when the total is above 16.
     */
    public int reduceAmount;
    /**
     * Cleared the first time showDiscountDialog runs, so the discount prompt appears at most once
     * per activity instance.
     */
    public boolean isShowDialog = true;
    public AbTestPayBean payBean;
    public PhotoSpecs photoSpecs;
    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder titleHolder = new TitleHolder();
        titleHolder.title = getString(R.string.pay);
        titleHolder.navigationIcon = R.mipmap.ic_back;
        return titleHolder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ab_test_pay;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.trackPage("保存电子照", "");
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while unpaid
        // photo previews are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        viewModel.setNavigator(this);
        viewModel.init(this);
        viewModel.mPriceList.observe(this, new PriceObserver(this));
        viewModel.payErrorCode.observe(this, new StatusObserver(this));
        viewModel.mVipLimitBean.observe(this, new VipLimitObserver(this));
        LoginManager.INSTANCE.getUserLiveData().observe(this, new UserInfoObserver(this));
        viewModel.lastSaveEphotoOrderno.observe(this, new SavePathObserver(this));
        RxBus.getDefault().subscribe(this,new WeChatResultCallback(this));
        binding.checkBox2.setOnCheckedChangeListener(new CompressSwitchListener(this));

        binding.checkBox1.setOnCheckedChangeListener(new OutfitCheckListener(this));
        binding.checkBox3.setOnCheckedChangeListener(new ElectronicPhotoSwitchListener(this));
        binding.subtitleText.setOnClickListener(new PayButtonClickListener(this));
        binding.titleText.setOnClickListener(new VipPayClickListener(this));

        binding.radioButton4.setOnCheckedChangeListener(new PngFormatListener(this));
        binding.radioGroup.setOnCheckedChangeListener(new FormatStyleListener(this));
        // payBean has to be read before loadSampleImages and initPriceList, because both of them
        // dereference it.
        payBean = (AbTestPayBean) ActivityNavigator.getInstance().getParcelableExtra(this);
        photoSpecs = new PhotoSpecs(payBean.beautifulPath, payBean.noBeautifulPath);
        loadSampleImages();
        updateSaveTitle();
        viewModel.getMemberProfile();
        viewModel.getPackagePrice();
        initPriceList();
        // Six columns per row for the photo grid filled below.
        binding.recyclerView1.setLayoutManager(new GridLayoutManager(this, 6));
        priceAdapter = new StringItemBinder(this);
        binding.recyclerView1.setAdapter(priceAdapter);
        List<String> sizeKeys = EditManager.getInstance().idSize.colors;
        // Adds one image per colour key of the current size: background paths when the photo has a
        // background or is a retake, front paths otherwise.
        for (int i = 0; i < sizeKeys.size(); i++) {
            if (EditManager.getInstance().hasBackground||EditManager.getInstance().isRetake) {
                priceAdapter.addItem(EditManager.getInstance().backgroundPaths.get(sizeKeys.get(i)));
            } else {
                priceAdapter.addItem(EditManager.getInstance().frontPathMap.get(sizeKeys.get(i)));
            }
        }

        // Runs before the checkboxes are set below, so the first price shown uses the layout's
        // initial checkbox states.
        updatePriceDisplay();
        // The listeners were registered above, so these setChecked calls can fire them whenever
        // they change a checkbox's state.
        binding.radioButton4.setChecked(true);

        binding.checkBox3.setChecked(EditManager.getInstance().isRetake ||EditManager.getInstance().hasBackground);
        binding.checkBox1.setChecked(EditManager.getInstance().hasBackground);
        binding.optionGroup.selectButton(R.id.rb_pay_wx);
        binding.text4.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.text5.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }


    /**
     * Fills the vertical spec list with label/value pairs: size id, unit, code, background colour
     * and the unit price built from basePrice.
     */
    public final void initPriceList() {
        binding.recyclerView2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ItemBinder priceListAdapter = new ItemBinder();
        binding.recyclerView2.setAdapter(priceListAdapter);
        ArrayList<StringPair> items = new ArrayList<>();
        items.add(new StringPair(getString(R.string.label_photo_specs), EditManager.getInstance().idSize.id));
        items.add(new StringPair(getString(R.string.label_photo_width), EditManager.getInstance().idSize.unit));
        items.add(new StringPair(getString(R.string.label_photo_height), EditManager.getInstance().idSize.code));
        items.add(new StringPair(getString(R.string.label_bg_color), payBean.currentBgColor));
        items.add(new StringPair(getString(R.string.label_price_unit), "￥" + basePrice.toString()));
        // The items are assigned straight to the adapter field, so notifyDataSetChanged is needed
        // for the list to redraw.
        priceListAdapter.items = items;
        priceListAdapter.notifyDataSetChanged();

    }

    /**
     * 加载示例图片
     */
    @SuppressLint("CheckResult")
    public final void loadSampleImages() {
        // The same background-or-retake test as the grid in onCreate picks the matching image set,
        // and photoCount is taken from the first element of getImageSize for that chosen image.
        if (EditManager.getInstance().hasBackground||EditManager.getInstance().isRetake) {
            ImageLoader.with(binding.image2).load(payBean.beautifulPath).into(binding.image2);
            ImageLoader.with(binding.image3).load(payData.backgroundCutPaths.get(payData.photoKey)).into(binding.image3);
            photoCount = AppUtils2.getImageSize(payBean.beautifulPath)[0];
        } else {
            ImageLoader.with(binding.image2).load(payBean.noBeautifulPath).into(binding.image2);
            ImageLoader.with(binding.image3).load(payData.photoPaths.get(payData.photoKey)).into(binding.image3);
            photoCount = AppUtils2.getImageSize(payBean.noBeautifulPath)[0];
        }
    }

    /**
     * Copies the UI choices into EditManager. Pay and save paths read them from there, so this
     * must run before viewModel.pay, vipPay or startSaveTask.
     */
    public final void saveSettings() {
        // Publishes the price that was current when this call ran; a later discount needs another
        // call to update it.
        viewModel.countPrice.setValue(totalPrice);
        EditManager.getInstance().compressEnabled = binding.radioButton3.isChecked();
        EditManager.getInstance().isEdited = binding.checkBox2.isChecked();
        try {
            LogHelper.log("isChecked = " + binding.checkBox2.isChecked());


            // A blank field stores 0. A non-numeric value throws, so compressMaxSizeKb keeps its old
            // value.
            int res = TextUtils.isEmpty(binding.inputEdit.getText().toString().trim()) ? 0 : Integer.parseInt(binding.inputEdit.getText().toString().trim());
            EditManager.getInstance().compressMaxSizeKb = res;

        } catch (Exception e) {
            e.printStackTrace();
        }


        EditManager.getInstance().initialized = binding.checkBox1.isChecked();
        // Stored inverted: checking checkBox3 leaves isSaving false, and payByCheckedMethod,
        // getSaveMode and startSaveTask all read this value.
        EditManager.getInstance().isSaving = !binding.checkBox3.isChecked();
    }

    /**
     * Calls saveSettings first because the pay call's third argument depends on isSaving. Example:
     * with checkBox3 checked, isSaving becomes false and the call passes -1. If the needed app is
     * missing, it shows a toast, clears the loading state and sends no request.
     */
    public final void payByCheckedMethod() {
        saveSettings();
        switch (binding.optionGroup.getCheckedRadioButtonId()) {
            case R.id.rb_pay_wx:
                if (!AppUtils2.isWeChatInstalled(this)) {
                    AppUtils2.showToast("微信未安装或支付版本不支持!");
                    viewModel.setLoadingAndTouchable(false);
                    return;
                }
                AppUtils2.trackClick("", "保存电子照", "", "", "微信直接购买");
                AppUtils2.trackCheckout("电子照收银台", payData.idSize.id);
                AppUtils2.trackOrder("单次", totalPrice, payData.idSize.id, "电子照收银台", "");
                payPlatform = HdPaidPlatform.WeChatPay;
                // isSaving true sends 0 as the third argument and false sends -1; the Alipay
                // branch below uses the same rule.
                if (EditManager.getInstance().isSaving) {
                    viewModel.pay("weixinpay", totalPrice, 0);
                } else {
                    viewModel.pay("weixinpay", totalPrice, -1);
                }
                break;
            case R.id.rb_pay_zfb:
                if (!AppUtils2.isAlipayInstalled(this)) {
                    AppUtils2.showToast("支付宝未安装或支付版本不支持!");
                    viewModel.setLoadingAndTouchable(false);
                    return;
                }
                AppUtils2.trackClick("", "保存电子照", "", "", "支付宝直接购买");
                AppUtils2.trackCheckout("电子照收银台", payData.idSize.id);
                AppUtils2.trackOrder("单次", totalPrice, payData.idSize.id, "电子照收银台", "");
                payPlatform = HdPaidPlatform.Alipay;
                if (EditManager.getInstance().isSaving) {
                    viewModel.pay("alipay", totalPrice, 0);
                } else {
                    viewModel.pay("alipay", totalPrice, -1);
                }
                break;
            // Any other checked id, including none, sends no payment request.
            default:
                break;
        }
    }

    /**
     * Example: both add-ons checked gives 10.88 + 6 + 6 = 22.88. That is above 16, so after a
     * claimed discount of 5 the total becomes 17.88 and image1 is shown. With no add-on, 10.88
     * never gets the discount.
     */
    public final void updatePriceDisplay() {
        binding.text1.setText(String.format("￥%s", firstPrice));
        binding.text3.setText(String.format("￥%s",secondPrice));

        // 计算总价
        boolean isVipSelected = binding.checkBox1.isChecked();
        boolean isSaveSelected = binding.checkBox3.isChecked();
        BigDecimal outfitPrice = isVipSelected ? new BigDecimal(firstPrice) : new BigDecimal(0);
        BigDecimal savePrice = isSaveSelected ? new BigDecimal(secondPrice) : new BigDecimal(0);
        BigDecimal total = basePrice.add(outfitPrice).add(savePrice);
        totalPrice = total.floatValue();

        // 如果有优惠金额
        if (reduceAmount > 0 && total.floatValue() > 16) {
            BigDecimal discount = new BigDecimal(-reduceAmount);
            totalPrice = total.add(discount).floatValue();
            binding.image1.setVisibility(View.VISIBLE);
        } else {
            binding.image1.setVisibility(View.GONE);
        }

        // Writes the computed total into the VIP-price label through the formatted string
        // resource.
        binding.titleText.setText(getString(R.string.vip, totalPrice + ""));
    }

    /**
     * VIP users see a plain save label, with the payment options and the VIP pay button hidden;
     * other users see the pay-and-save label and both controls.
     */
    public final void updateSaveTitle() {
        if (LoginManager.INSTANCE.isVip()) {
            binding.subtitleText.setText(R.string.save);
            binding.optionGroup.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        } else {
            SpannableString spannableString = new SpannableString(getString(R.string.pay_und_save));
            binding.optionGroup.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void save() {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onOrderLoaded(AppOrderResp resp) {
        if (AppUtils2.isAlipayInstalled(this)) {
            // Saved before the thread starts because PayResultHandler later reads orderResp to
            // verify or report the order.
            this.orderResp = resp;
            viewModel.setPayMethod(101);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    //构造PayTask 对象
                    PayTask alipay = new PayTask(AbTestPayActivity.this);
                    //调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(resp.getPaygateway(), true);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            }).start();
        } else {
            AppUtils2.showToast("支付宝未安装或支付版本不支持!");
            viewModel.setLoadingAndTouchable(false);
        }
    }

    @Override
    public void onOrderUpdated(AppOrderResp resp) {
        orderResp = resp;
        if (AppUtils2.canPayWithWeChat(this, resp)) {
            viewModel.setPayMethod(100);
            AppUtils2.launchWeChatPay(this, orderResp);
        } else {
            AppUtils2.showToast("微信未安装或支付版本不支持!");
        }
        viewModel.setLoadingAndTouchable(false);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        LogHelper.log("setCanTouchable = " + !isLoading);
        boolean isVisiable = !isLoading;
        binding.progressBar.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        if (isLoading) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public void finishPage() {
        if (isShowDialog&&!LoginManager.INSTANCE.isVip() && totalPrice > 16) {
            showDiscountDialog();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back applies the same dialog rule as finishPage, but only while the progress bar is not
        // showing. When the dialog appears, the key is consumed, and every path not sent to super
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && !binding.progressBar.isShown()) {
            if (!isShowDialog || LoginManager.INSTANCE.isVip() || !(totalPrice > 16)) {
                return super.onKeyDown(keyCode, event);
            }
            showDiscountDialog();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a logged-in user with navBarHidden set, a non-VIP starts payment with the current
        // selection, and the flag is then cleared so this happens only once.
        if (LoginManager.INSTANCE.isLogin()) {
            if (navBarHidden) {
                if (!LoginManager.INSTANCE.isVip()) {
                    payByCheckedMethod();
                }
                navBarHidden = false;
            }


        }


        // Returning from WeChat re-checks the order. If no order exists yet, orderResp is null and
        // the exception is caught and printed.
        if (payPlatform == HdPaidPlatform.WeChatPay) {
            try {
                viewModel.verifyPayResult(orderResp.getOrderno());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reports the order number, platform, formatted total and success flag, so orderResp must be
     * set.
     */
    public final void reportPayState(boolean ret) {
        AppUtils2.trackPayResult(orderResp.getOrderno(), payPlatform, "单次", AppUtils2.formatPrice(totalPrice), "9999", ret);
    }

    @Override
    public void onDestroy() {
        // Removes the RxBus subscription made in onCreate before the activity is torn down.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    public class PayResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the result map that the worker thread in onOrderLoaded posted.
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            /**
             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。支付成功
                //刷新验证支付状态
                viewModel.verifyPayResult(orderResp.getOrderno());
            } else { // 判断resultStatus 为非"9000"则代表可能支付失败 "支付结果因系统原因尚未返回确定结果，请稍后重新查询." "User has cancelled."
                if (TextUtils.equals(resultStatus, "6001")) {
                    LogHelper.log("handleMessage onPayCancel");
                    handlePayCancel(AbTestPayActivity.this);
                } else {
                    handlePayFailed(AbTestPayActivity.this);
                }
            }
        }
    }

    /**
     * Cancel and failure share one sequence: toast, clear loading, report failure, open the
     * electronic-photo detail screen for this order number, then finish.
     */
    public static void handlePayCancel(AbTestPayActivity activity) {
        LogHelper.log("onPayCancel");
        AppUtils2.showToast(activity.getString(R.string.payCancel));
        activity.viewModel.setLoadingAndTouchable(false);
        activity.reportPayState(false);
        ActivityNavigator.getInstance().startActivityWithString(activity, EPhotoDetailActivity.class, activity.orderResp.getOrderno());
        activity.finish();
    }

    public static void handlePayFailed(AbTestPayActivity activity) {
        LogHelper.log("onPayFailed");
        AppUtils2.showToast(activity.getString(R.string.payFailed));
        activity.viewModel.setLoadingAndTouchable(false);
        activity.reportPayState(false);
        ActivityNavigator.getInstance().startActivityWithString(activity, EPhotoDetailActivity.class, activity.orderResp.getOrderno());
        activity.finish();
    }

    /**
     * Called after a successful payment. It reports success, sets the album callback as
     * EditManager's listener before starting the save task, and derives actionType from the
     * isSaving and initialized values that saveSettings wrote.
     */
    public static void startSavePhoto(AbTestPayActivity activity) {
        activity.reportPayState(true);
        AppUtils2.showToast(activity.getString(R.string.saveSuccess));
        EditManager.getInstance().listener = new SaveAlbumCallback(activity);
        int actionType = activity.viewModel.getSaveMode(EditManager.getInstance().isSaving, EditManager.getInstance().initialized);
        EditManager.getInstance().actionType = actionType;
        EditManager.getInstance().startSaveTask();
    }


    /**
     * VIP users only pass the compression check when checkBox2 is checked: an empty field or a
     * value below 10 shows an error and stops before saveSettings. Example: 8 is rejected and 10
     * is accepted. Other users pay only when AppUtils2.isPayReady allows it.
     */
    public static void onPayClick(AbTestPayActivity activity) {
        if (LoginManager.INSTANCE.isLogin() && LoginManager.INSTANCE.isVip()) {
            LogHelper.log("isChecked = " + activity.binding.checkBox2.isChecked());
            if (activity.binding.checkBox2.isChecked() && TextUtils.isEmpty(activity.binding.inputEdit.getText())) {
                AppUtils2.showToast(activity.getString(R.string.error_empty_errorcode));
                return;
            }
            if (activity.binding.checkBox2.isChecked() && Integer.valueOf(activity.binding.inputEdit.getText().toString()) < 10) {
                AppUtils2.showToast(activity.getString(R.string.error_invalid_errorcode));
                return;
            }
            AppUtils2.trackClick("", "保存电子照", "", "", "免费保存到相册");
            activity.saveSettings();
            activity.viewModel.vipPay();
        } else {
            if (AppUtils2.isPayReady()) {
                activity.payByCheckedMethod();
            }
        }
    }

    public static void refreshPrice(AbTestPayActivity activity) {
        activity.updatePriceDisplay();
    }

    public static void refreshSaveTitle(AbTestPayActivity activity) {
        activity.updateSaveTitle();
    }

    /**
     * Same save sequence as startSavePhoto without the success report or toast; the callback is
     * built with the given path.
     */
    public static void startSaveWithPath(AbTestPayActivity activity, String path) {
        EditManager.getInstance().listener = new SavePhotoCallback(activity, path);
        int actionType = activity.viewModel.getSaveMode(EditManager.getInstance().isSaving, EditManager.getInstance().initialized);
        EditManager.getInstance().actionType = actionType;
        EditManager.getInstance().startSaveTask();
    }

    public static void navigateToCamera(AbTestPayActivity activity) {
        // Returns to the camera by finishing every other activity on the stack.
        ActivityStack.getInstance().finishOthers(CameraMainActivity.class);
    }

    /**
     * Clears the cart selection and adds one item copied from EditManager's current size, colour
     * and image maps, so the cart opens with only this photo. Other activities are finished before
     * CartActivity is started with 1.
     */
    public static void goToCart(AbTestPayActivity activity) {
        EditManager current = EditManager.getInstance();
        SdkManager.INSTANCE.refreshRequired = true;
        CartHolder.getInstance().selectedItems.clear();
        CartPrintItem cartItem = new CartPrintItem();
        cartItem.isVisible = current.initialized;
        cartItem.idSize = current.idSize;
        cartItem.currentBgColor = current.photoKey;
        cartItem.currentBgColorIndex = current.sizePosition;
        cartItem.pdCount = current.widthPx;
        cartItem.images = current.frontPathMap;
        cartItem.composeImages = current.photoPaths;
        cartItem.dressingImages = current.backgroundPaths;
        cartItem.dressingComposeImages = current.backgroundCutPaths;
        CartHolder.getInstance().selectedItems.add(cartItem);
        ActivityStack.getInstance().finishOthers(CameraMainActivity.class);
        ActivityNavigator.getInstance().startActivityWithInt(activity, CartActivity.class, 1);
    }

    /**
     * All six binding getters return the same binding instance.
     */
    public static ViewDataBinding getPriceListBinding(AbTestPayActivity activity) {
        return activity.binding;
    }

    public static ViewDataBinding getCheckoutBinding(AbTestPayActivity activity) {
        return activity.binding;
    }

    public static ViewDataBinding getPriceBinding(AbTestPayActivity activity) {
        return activity.binding;
    }

    public static ViewDataBinding getPayBinding(AbTestPayActivity activity) {
        return activity.binding;
    }

    public static ViewDataBinding getVipBinding(AbTestPayActivity activity) {
        return activity.binding;
    }

    public static ViewDataBinding getCartBinding(AbTestPayActivity activity) {
        return activity.binding;
    }

    /**
     * isShowDialog is cleared before the dialog is shown, so a second back press or finishPage
     * call finishes normally. The claim callback waits 800 ms, then sets the discount to 5 and
     * recomputes the total.
     */
    public final void showDiscountDialog() {
        AppUtils2.trackPage("保存电子照_减5弹窗", "");
        isShowDialog=false;
        PriceDialog dialog = new PriceDialog(this, totalPrice + "",()->{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils2.trackClick("", "保存电子照", "", "", "开心领取");
                    reduceAmount=5;
                    updatePriceDisplay();
                }
            }, 800);

        });
        dialog.show();
    }
}
