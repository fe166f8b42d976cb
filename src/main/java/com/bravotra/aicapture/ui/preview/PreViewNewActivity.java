/*
 * Shows a preview of an ID photo in one background color, lets the user switch colors, and starts
 * the save or payment flow. onCreate reads the shared EditManager state, shows one radio button
 * per color, and loads the left and right images for the current photoKey. Picking a color goes
 * through onCheckedChanged into selectItem, which updates photoKey, reloads both images and
 * refreshes the two paths later handed to the AB-test pay screen. save either saves locally for
 * the Demo source or routes through a cached AB test or the view model. The order callbacks then
 * pay through Alipay (result returned via PayResultHandler) or WeChat, keeping orderResp so
 * verifyPayResult can use its order number.
 */
package com.bravotra.aicapture.ui.preview;

import app.util.json.JsonHelper;
import app.core.lib.common.ui.TitleHolder;
import app.core.lib.common.ui.helper.CacheUtils;
import app.core.lib.common.Settings2;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.PayUtils;
import app.main.ui.databinding.PreviewBinding;
import com.app.capture.preview.PreviewNavigator;
import idphoto.core.app.feature.edit.EditManager;
import idphoto.core.app.feature.edit.ResetStateThread;
import app.capture.core.ui.preview.PreviewPrintClickListener;
import app.capture.core.ui.preview.AbTestObserver;
import com.app.capture.sdk.SdkManager;
import app.image.loader.ImageLoader;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.http.bean.ABTestBean;
import com.bravotra.aicapture.model.http.bean.AliPayResult;
import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.bravotra.aicapture.ui.abtest.AbTestPayBean;
import com.bravotra.aicapture.ui.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.Map;

public class PreViewNewActivity extends BaseActivity<PreviewBinding, PreViewNewViewModel> implements PreviewNavigator, FlowRadioGroup.OnCheckedChangeListener {

    @Override
    public int getLayoutId() {
        return 2131492924;
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }

    public void onSaveResult(boolean success) {
        viewModel.setLoadingAndTouchable(false);
        PayUtils.showToast(success ? "已保存到相册!" : "保存照片失败!");
    }

    /**
     * Position in idSize.colors of the last color picked in onCheckedChanged, from 0 to 10, stored
     * only after selectItem has run.
     */
    public int selectedIndex;

    public EditManager previewConfig = EditManager.getInstance();
    /**
     * Chooses backgroundPaths/backgroundCutPaths over frontPathMap/photoPaths in selectItem; the
     * initial true is replaced in onCreate by hasBackground || isRetake.
     */
    public Boolean useAlternate = true;

    /**
     * 对应与idSize中colors集合
     */
    public final ArrayList<RadioButton> colorButtons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayUtils.trackPageView("预览效果", "");
        //检查初始化数据
        boolean dataError = EditManager.getInstance().idSize == null ||
                EditManager.getInstance().frontPathMap == null ||
                EditManager.getInstance().photoPaths == null;
        // Everything below dereferences idSize, frontPathMap and the color list, so the screen
        // closes before touching any of them when setup data is absent.
        if (dataError) {
            finish();
            return;
        }

        //初始化界面
        String sizeName = EditManager.getInstance().idSize.id;
        setTitleText(sizeName.concat(" - 预览效果"));
        //构建颜色选择器
        colorButtons.add(binding.radio1);
        colorButtons.add(binding.radio5);
        colorButtons.add(binding.radio6);
        colorButtons.add(binding.radio7);
        colorButtons.add(binding.radio8);
        colorButtons.add(binding.radio9);
        colorButtons.add(binding.radio10);
        colorButtons.add(binding.radio11);
        colorButtons.add(binding.radio12);
        colorButtons.add(binding.radio2);
        colorButtons.add(binding.radio3);

        // Only the first colors.size() buttons are made visible, so idSize.colors must hold at
        // most eleven entries, one per button.
        for (int i = 0; i < EditManager.getInstance().idSize.colors.size(); i++) {
            colorButtons.get(i).setVisibility(View.VISIBLE);
            // The optionGroup listener is attached only later in onCreate, so this initial check
            // marks the current color without calling selectItem.
            if (TextUtils.equals(EditManager.getInstance().photoKey, EditManager.getInstance().idSize.colors.get(i)))
                colorButtons.get(i).setChecked(true);
            // Colors not named here keep the button's default background; "蓝色渐变" and "渐变蓝" share
            // one background.
            switch (EditManager.getInstance().idSize.colors.get(i)) {
                case "蓝":
                    colorButtons.get(i).setBackgroundResource(2131230961);
                    break;
                case "白":
                    colorButtons.get(i).setBackgroundResource(2131230977);
                    break;
                case "红":
                    // Red gets a different background only when the size id equals that string
                    // resource.
                    if (TextUtils.equals(EditManager.getInstance().idSize.id, getString(2131755846))) {
                        colorButtons.get(i).setBackgroundResource(2131230976);
                    } else {
                        colorButtons.get(i).setBackgroundResource(2131230972);
                    }
                    break;
                case "藏青":
                    colorButtons.get(i).setBackgroundResource(2131230965);
                    break;
                case "墨绿":
                    colorButtons.get(i).setBackgroundResource(2131230966);
                    break;
                case "香槟色":
                    colorButtons.get(i).setBackgroundResource(2131230968);
                    break;
                case "朱红":
                    colorButtons.get(i).setBackgroundResource(2131230969);
                    break;
                case "雾霾蓝":
                    colorButtons.get(i).setBackgroundResource(2131230967);
                    break;
                case "红色渐变":
                    colorButtons.get(i).setBackgroundResource(2131230974);
                    break;
                case "蓝色渐变":
                case "渐变蓝":
                    colorButtons.get(i).setBackgroundResource(2131230963);
                    break;
            }
        }

        useAlternate = (EditManager.getInstance().hasBackground ||
                EditManager.getInstance().isRetake);
        String leftUrl = "", rightUrl = "";


        // Same source choice as selectItem makes through useAlternate; selectedTitle holds the
        // background path in this case and is empty otherwise.
        if (previewConfig.hasBackground || previewConfig.isRetake) {
            leftUrl = previewConfig.backgroundPaths.get(previewConfig.photoKey);
            rightUrl = previewConfig.backgroundCutPaths.get(previewConfig.photoKey);
            selectedTitle = previewConfig.backgroundPaths.get(previewConfig.photoKey);
        } else {
            leftUrl = previewConfig.frontPathMap.get(previewConfig.photoKey);
            rightUrl = previewConfig.photoPaths.get(previewConfig.photoKey);
            selectedTitle = "";
        }

        // payAmount holds the front image path for the current color and is later sent as
        // noBeautifulPath.
        payAmount = previewConfig.frontPathMap.get(previewConfig.photoKey);
        LinearLayout.LayoutParams paramText = (LinearLayout.LayoutParams) binding.hintText.getLayoutParams();
        // Converts dp to pixels with rounding: at density 2.0, an id containing "自定义" gives 5 * 2
        // + 0.5 = 10.5, truncated to 10, otherwise 20 * 2 + 0.5 = 40.5, giving 40; the negative
        // value pulls the hint text upward.
        int topMargin = (int) ((EditManager.getInstance().idSize.id.contains("自定义") ? 5 : 20) * getResources().getDisplayMetrics().density + 0.5F);
        paramText.topMargin = -topMargin;
        binding.hintText.setLayoutParams(paramText);

        //加载图片
        ImageLoader.with(binding.leftImage)
                .load(leftUrl)
                .into(binding.leftImage);
        ImageLoader.with(binding.rightImage)
                .load(rightUrl)
                .into(binding.rightImage);

        // Registered before viewModel.init so any AB-test value the init posts is observed.
        viewModel.abTestBeanMutableLiveData.observe(this, new AbTestObserver(this));

        viewModel.init(this);

        titleText.setSelected(true);
        viewModel.single.setValue(false);
        viewModel.setNavigator(this);
        binding.optionGroup.setOnCheckedChangeListener(this);
        binding.titleText.setOnClickListener(new PreviewPrintClickListener(this));

        // In the Demo source the titleText view, whose click goes to PreviewPrintClickListener, is
        // hidden.
        if (previewConfig.captureSource == Settings2.CaptureSource.Demo){
            binding.titleText.setVisibility(View.GONE);
        }else {
            binding.titleText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadComplete() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared EditManager on its own thread after the activity is destroyed.
        new ResetStateThread(EditManager.getInstance()).start();//清理工作
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before verifying, so one set flag yields one verifyPayResult call
        // using the stored orderResp.
        if (pendingVerify) {
            pendingVerify = false;
            viewModel.verifyPayResult(orderResp.getOrderno());
        }
    }

    @Override
    public void finishPage() {
        onBackPressed();
    }

    /**
     * Gets its result by turning the list index into a color key, then looking that key up in the
     * path maps chosen by useAlternate. For example, index 9 is the color shown on radio2.
     */
    public void selectItem(int index) {
        previewConfig.photoKey = previewConfig.idSize.colors.get(index);
        String leftUrl = "";
        String rightUrl = "";
        if (!useAlternate) {
            leftUrl = previewConfig.frontPathMap.get(previewConfig.photoKey);
            rightUrl = previewConfig.photoPaths.get(previewConfig.photoKey);
        } else {
            leftUrl = previewConfig.backgroundPaths.get(previewConfig.photoKey);
            rightUrl = previewConfig.backgroundCutPaths.get(previewConfig.photoKey);
        }
        // Tests the flags directly, not useAlternate; the two agree as long as the flags do not
        // change after onCreate.
        if (previewConfig.hasBackground || previewConfig.isRetake) {
            selectedTitle = previewConfig.backgroundPaths.get(previewConfig.photoKey);
        } else {
            selectedTitle = "";
        }
        payAmount = previewConfig.frontPathMap.get(previewConfig.photoKey);
        //加载图片
        ImageLoader.with(binding.leftImage)
                .load(leftUrl)
                .into(binding.leftImage);
        ImageLoader.with(binding.rightImage)
                .load(rightUrl)
                .into(binding.rightImage);
    }

    //region 事件响应
    @Override
    public void save() {
        // The Demo source saves on the spot and reports back through onSaveResult, which ends the
        // loading state and shows a toast; it skips reporting and payment.
        if (previewConfig.captureSource == Settings2.CaptureSource.Demo){
            EditManager.getInstance().listener = this::onSaveResult;
            EditManager.getInstance().actionType = 2;
            EditManager.getInstance().startSaveTask();
            return;
        }
        PayUtils.reportEvent("", "预览效果", "", "", "保存电子照");
        // the photo's order is the cashier's, also after a visit to the cart
        SdkManager.instance.refreshRequired = false;
        // A cached AB test is used only while its timestamp is not earlier than the server time.
        // For example, timestamp 1000 and server time 1000 give 0, so the cache is still used.
        String abTestJson = CacheUtils.get("abTestBean");
        if (abTestJson != null && !TextUtils.isEmpty(abTestJson)) {
            JsonHelper jsonHelper = new JsonHelper();
            ABTestBean abTestBeanCache = jsonHelper.fromJson(abTestJson, ABTestBean.class);
            if ((abTestBeanCache.getAb_test_type_data().getTimetamp() - PayUtils.getServerTime()) >= 0) {
                if (!TextUtils.isEmpty(abTestBeanCache.getUrl())) {
                    // Writes the parsed bean back to the cache before opening the pay screen with
                    // the current color, both paths and the size.
                    CacheUtils.put("abTestBean", jsonHelper.toJson(abTestBeanCache));
                    AbTestPayBean abTestPayBean = new AbTestPayBean();
                    abTestPayBean.beautifulPath = selectedTitle;
                    abTestPayBean.noBeautifulPath = payAmount;
                    abTestPayBean.currentBgColor = previewConfig.photoKey;
                    abTestPayBean.idSize = EditManager.getInstance().idSize;
                    ActivityNavigator.getInstance().startActivityWithBean(this, AbTestPayActivity.class, abTestPayBean);
                } else {
                    PayUtils.showToast(getResources().getString(2131755639));
                }
                // Returns whether or not the cached URL was empty, so viewModel.ABTest runs only
                // when there is no cache or it has expired.
                return;
            }
        }
        viewModel.ABTest();
    }

    public AppOrderResp orderResp;

    @Override
    public void onOrderLoaded(AppOrderResp order) {
        // Without Alipay the loading state is ended here, since no payment result will arrive to
        // end it.
        if (!PayUtils.isAlipayInstalled(this)) {
            PayUtils.showToast("支付宝未安装或支付版本不支持!");
            viewModel.setLoadingAndTouchable(false);//取消可能耗时操作
            return;
        }
        viewModel.setPayMethod(101);
        // Stored before the worker thread starts, because the result handler reads
        // orderResp.getOrderno() on success.
        orderResp = order;
        // payV2 blocks until the Alipay flow returns, so it runs off the main thread and hands its
        // result map to payHandler as msg.obj.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String orderInfo = order.getPaygateway();
                PayTask alipay = new PayTask(PreViewNewActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created while the activity is being constructed, so its messages are handled on that
     * thread's looper.
     */
    public PayResultHandler payHandler = new PayResultHandler(null);

    /**
     * Ends loading and calls onLoadingChanged(true), which clears FLAG_NOT_TOUCHABLE so the window
     * takes touches again.
     */
    public static void onPayCancel(PreViewNewActivity preViewNewActivity) {
        preViewNewActivity.viewModel.setIsLoading(false);
        preViewNewActivity.onLoadingChanged(true);
        PayUtils.showToast("取消支付");
    }

    public static void onPayFailed(PreViewNewActivity preViewNewActivity) {
        preViewNewActivity.viewModel.setIsLoading(false);
        preViewNewActivity.onLoadingChanged(true);
        PayUtils.showToast("支付失败");
    }

    public String selectedTitle;
    public String payAmount;

    @Override
    public void onOrderUpdated(AppOrderResp order) {
        viewModel.setPayMethod(100);
        // orderResp is replaced only when WeChat can take the order; otherwise loading ends and a
        // toast is shown.
        if (PayUtils.isWechatInstalled(this, order)) {
            orderResp = order;
            PayUtils.startWechatPay(this, order);
        } else {
            viewModel.setLoadingAndTouchable(false);
            PayUtils.showToast("微信未安装或支付版本不支持!");
        }
    }

    /**
     * Read and cleared in onResume to start one verifyPayResult call for orderResp.
     */
    public boolean pendingVerify = false;

    //endregion

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // true clears FLAG_NOT_TOUCHABLE and false sets it, so the window ignores touches while
        // the flag is set.
        if (isLoading) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder config = new TitleHolder();
        config.title = "";
        config.navigationIcon = 2131624024;
        return config;
    }

    @Override
    public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
        // Converts the checked button id into its position in colorButtons, for example the second
        // id gives 9 (radio2).
        int select = 0;
        switch (checkedId) {
            case 2131297115:
                select = 0;
                break;
            case 2131297116:
                select = 9;
                break;
            case 2131297117:
                select = 10;
                break;
            case 2131297119:
                select = 1;
                break;
            case 2131297120:
                select = 2;
                break;
            case 2131297121:
                select = 3;
                break;
            case 2131297122:
                select = 4;
                break;
            case 2131297123:
                select = 5;
                break;
            case 2131297124:
                select = 6;
                break;
            case 2131297125:
                select = 7;
                break;
            case 2131297126:
                select = 8;
                break;
            default:
                // Ids not in this list return early, leaving photoKey, the images and
                // selectedIndex unchanged.
                return;
        }
        selectItem(select);
        selectedIndex = select;
    }

    @SuppressLint("HandlerLeak")
    public class PayResultHandler extends Handler {

        public PayResultHandler(AbTestObserver abTestObserver) {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the map from payV2; a status of 6001 goes to onPayCancel, and any other
            // status except 9000 goes to onPayFailed.
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                viewModel.verifyPayResult(orderResp.getOrderno());
            } else if (TextUtils.equals(resultStatus, "6001")) {
                onPayCancel(PreViewNewActivity.this);
            } else {
                onPayFailed(PreViewNewActivity.this);
            }
        }
    }
}
