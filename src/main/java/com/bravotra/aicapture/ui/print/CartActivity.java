/*
 * Runs the print cart checkout screen: it lists the prints held in CartHolder, prices them, shows
 * the delivery address and takes payment through Alipay or WeChat. initData wires the view model's
 * LiveData, an RxBus subscription for WeChat results and a fresh adapter, and it runs again from
 * onResume after a login. updateTotal turns the adapter's selected items, the price table and the
 * current discount into the amounts on screen. onPayConfirmed stores payType and amount and asks
 * the view model to pay; onOrderLoaded then starts Alipay on a worker thread, with the result
 * coming back through PayResultHandler, and onOrderUpdated starts WeChat. Results end in
 * onPaySuccess, onPayFailed or onPayCancelled, which clear the loading state, record analytics and
 * open the order detail screen. A server notice can open as a WebView dialog, which its JavaScript
 * bridge can close through DialogDismissHandler.
 */
package com.bravotra.aicapture.ui.print;

import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.capture.core.databinding.ActivityCartBinding;
import com.braviro.app.data.cart.CartPrintItem;
import app.capture.core.ui.PhotoDetailCallback;
import app.module.core.ui.print.AddAddressClickListener;
import app.module.core.ui.print.CartActivityListener;
import app.main.core.ui.cart.CartAdapter;
import app.module.core.ui.print.CartCheckedListener;
import app.module.core.ui.print.CartHolder;
import app.module.core.ui.print.EditAddressClickListener;
import app.module.core.ui.print.CheckoutClickListener;
import com.app.core.ui.dialog.CartNoticeDialog;
import com.app.core.ui.dialog.IdPhotoColorDialog;
import com.app.core.ui.dialog.PriceDialog;
import app.photo.core.ui.order.OrderState;
import app.capture.core.ui.preview.PaymentDialog;
import client.module.main.ui.abtest.JsBridge;
import app.photo.core.util.LoginManager;
import common.core.base.app.SdkInitializer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.model.http.bean.AliPayResult;
import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.NoticeBean;
import com.bravotra.aicapture.model.http.bean.WeChatResult;
import com.solnero.sensors.bean.HdPaidPlatform;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class CartActivity extends BaseActivity<ActivityCartBinding, CartViewModel>
        implements CartAdapter.CartListener, PaymentDialog.PayConfirmListener,
        PhotoDetailCallback {

    /**
     * initData replaces this adapter on each run. Its selectedItems are what updateTotal prices
     * and what onPayConfirmed hands to CartHolder.
     */
    public CartAdapter cartAdapter;
    /**
     * The order of the current pay attempt. It is set before Alipay or WeChat is launched, read
     * for verification and tracking, and cleared after a success.
     */
    public AppOrderResp order;
    /**
     * Created in initData and given to each JsBridge, so that page script can close the notice
     * dialog.
     */
    public DialogDismissHandler dialogHandler;
    public Dialog noticeDialog;
    public PayResultHandler payResultHandler;

    /**
     * Host of the notice page. Only pages on this host, compared ignoring case, keep the "android"
     * JavaScript interface.
     */
    private String noticeHost;

    /**
     * The last payable total computed by updateTotal; the non-VIP leave dialog shows it.
     */
    public float payableAmount;
    /**
     * Price table read by updateTotal. The first print costs unitPrice, each further print lowers
     * the full price by extraItemFee, and discount is taken off once. VIP users get 15 and 10
     * instead of the defaults of 20 and 15.
     */
    public int unitPrice;
    public int extraItemFee;
    public int discount;


    /**
     * Set by onPayConfirmed. onResume compares it with "weixinpay" to decide whether to verify the
     * order, and trackPayment uses it to pick the platform.
     */
    public String payType;

    public float amount;

    /**
     * Taken from the first selected item's currentBgColorIndex and sent with the pay request.
     */
    public int productId;

    /**
     * Lets the leave dialog show only once for each screen instance; after that, back finishes the
     * screen.
     */
    public boolean exitDialogShown;

    /**
     * Written by onSelectionChanged just before it sets the select-all box.
     */
    public boolean selectAllChecked;

    /**
     * Read from the "open_activity_int" intent extra. A positive value hides the price bar and the
     * adapter's footer.
     */
    public int openActivityType;

    /** Set when the user signs in while this screen is away: onResume then reloads it. */
    public boolean loginStateChanged;

    public CartActivity()
    {
        // This adapter only lives until initData in onCreate replaces it.
        cartAdapter = new CartAdapter(this);
        unitPrice = 20;
        extraItemFee = 15;
        discount = 0;
        payResultHandler = new PayResultHandler();
        exitDialogShown = false;
        selectAllChecked = false;
        openActivityType = -1;
    }

    /**
     * Handles the map returned by PayTask.payV2 on the main thread. The handler is created along
     * with the activity, while payV2 itself runs on the thread started in onOrderLoaded.
     */
    @SuppressLint("HandlerLeak")
    public class PayResultHandler extends Handler
    {

        public PayResultHandler()
        {
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            String resultStatus = new AliPayResult((Map)msg.obj).getResultStatus();
            // Status 9000 sends the order to server verification, and that outcome arrives later
            // through payErrorCode. Status 6001 is handled as a cancel, and any other status as a
            // failure.
            if (TextUtils.equals(resultStatus, "9000"))
            {
                CartActivity.this.viewModel.verifyPayResult(CartActivity.this.order.getOrderno());
                return;
            }
            if (TextUtils.equals(resultStatus, "6001"))
            {
                CartActivity.onPayCancelled(CartActivity.this);
                return;
            }
            CartActivity.onPayFailed(CartActivity.this);
        }
    }

    /**
     * An inner class, so the noticeDialog it dismisses is the enclosing activity's field, not one
     * reached through the activity field.
     */
    public class DialogDismissHandler extends Handler
    {

        public CartActivity activity;

        public DialogDismissHandler(CartActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Messages are dropped when no activity was given or the current thread is
            // interrupted. Only what 6666 closes the dialog.
            if (this.activity == null) {
                return;
            }
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (msg.what == 6666)
            {
                if ((noticeDialog != null) && (noticeDialog.isShowing())) {
                    noticeDialog.dismiss();
                }
            }
        }
    }

    /**
     * Builds a centered, cancelable dialog around a WebView with JavaScript, DOM storage and app
     * cache turned on. It runs from the notice observer in initData, after dialogHandler has been
     * created, so the bridge gets a live handler.
     */
    public static void showNoticeDialog(CartActivity activity, String url)
    {
        activity.noticeDialog = new Dialog(activity, 2131821304);
        View view = LayoutInflater.from(activity).inflate(2131492979, null);
        WebView webView = (WebView) view.findViewById(2131297606);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(activity.getApplicationContext().getCacheDir().getAbsolutePath());
        // Recorded before the first load so that webViewClient can compare later navigations
        // against it. A URL without a host leaves it null, and then every navigation loses the
        // bridge.
        activity.noticeHost = Uri.parse(url).getHost();
        webView.addJavascriptInterface(new JsBridge(activity, activity.dialogHandler, webView), "android");
        webView.setWebChromeClient(activity.webChromeClient);
        webView.setWebViewClient(activity.webViewClient);
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        activity.noticeDialog.setContentView(view);
        Window window = activity.noticeDialog.getWindow();
        activity.noticeDialog.setCancelable(true);
        activity.noticeDialog.setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is 85% of the display width; for example, 1080 px gives 918 px. Its height
        // follows the content.
        attributes.width = (int) (defaultDisplay.getWidth() * 0.85F);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        activity.noticeDialog.show();
    }

    /**
     * selectAllChecked ends up true exactly when the setChecked call below will change the box.
     * For example, isFull true with the box unchecked gives true, and isFull true with the box
     * already checked gives false; the false case works the same way mirrored.
     */
    public void onSelectionChanged(boolean isFull)
    {
        if (isFull) {
            selectAllChecked = binding.selectCheckBox.isChecked() ^ true;
        }
        else {
            selectAllChecked = binding.selectCheckBox.isChecked();
        }
        binding.selectCheckBox.setChecked(isFull);
    }

    /**
     * Every navigation is loaded in this same WebView, and returning true keeps the system from
     * handling it. The bridge is attached again for the notice host and removed for any other
     * host, including a null one.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            if (noticeHost != null && noticeHost.equalsIgnoreCase(host)) {
                view.addJavascriptInterface(new JsBridge(CartActivity.this, dialogHandler, view), "android");
            } else {
                view.removeJavascriptInterface("android");
            }
            view.loadUrl(url);
            JSHookAop.loadUrl(view, url);
            return true;
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport webViewTransport = ((WebView.WebViewTransport) resultMsg.obj);
            webViewTransport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * 我们需要调用callback.invoke，设置参数一为当前网页域名，参数二设置为false，表示不允许地理定位。
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // The final false means the refusal is not remembered, so later requests are asked and
            // refused again.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap bitmap) {
            super.onReceivedIcon(view, bitmap);
        }
    };

    @Override
    public void onOrderLoaded(final AppOrderResp order) {
        if (!AppUtils2.isAlipayInstalled(this)) {
            AppUtils2.showToast("支付宝未安装或支付版本不支持!");
            viewModel.setLoadingAndTouchable(false);
            return;
        }

        viewModel.setPayMethod(101);
        this.order = order;
        new Thread(new Runnable(){
            @Override
            public void run() {
                String orderInfo = order.getPaygateway();
                PayTask alipay = new PayTask(CartActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                CartActivity.this.payResultHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onPayConfirmed(String payType, float amount)
    {
        AppUtils2.trackCheckout("单次", amount, CartHolder.getInstance().getFirstOrderNo(), "冲印照收银台", "");
        CartHolder.getInstance().items = cartAdapter.selectedItems;
        this.payType = payType;
        this.amount = amount;
        productId = CartHolder.getInstance().selectedItems.get(0).currentBgColorIndex;
        if (shouldHideVivoNavBar()) {
            return;
        }
        viewModel.pay(this.payType, this.amount, productId);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_cart;
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }

    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder title = new TitleHolder();
        title.title = getString(R.string.pactitem_details);
        title.navigationIcon = R.mipmap.ic_back;
        return title;
    }

    @Override
    public void finishPage()
    {
        if (!this.exitDialogShown)
        {
            this.exitDialogShown = true;
            Dialog dialog;
            if (LoginManager.instance.isVipUser()) {
                AppUtils2.trackEvent("冲印服务_满15减2弹窗", "");
                dialog = new CartNoticeDialog(this, new DialogCloseListener(this));
            } else {
                AppUtils2.trackEvent("冲印服务_满20减5弹窗", "");
                dialog = new PriceDialog(this, "" + this.payableAmount, new PriceDialog.ConfirmListener() {
                    @Override
                    public void onConfirm()
                    {
                        // 800 ms after confirming, discount becomes 5 and the total is recomputed.
                        // For example, two non-VIP prints drop from 25 to 20 payable.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                AppUtils2.trackClick("", "冲印服务", "", "", "开心领取");
                                CartActivity activity = CartActivity.this;
                                activity.discount = 5;
                                activity.updateTotal();
                            }
                        }, 800L);
                    }
                });
            }
            dialog.show();
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onCancel() {}

    @Override
    public void onLoadFailed() {}

    @Override
    public void setStatusBarWhite()
    {
        super.setStatusBarColor(R.color.white);
    }

    /**
     * Also re-run from onResume after a login, so it rebuilds the adapter and replaces the
     * observers.
     */
    public void initData() {
        // Observers and the RxBus subscription are removed first, so a run from onResume registers
        // each of them only once.
        this.viewModel.noticeBeanMutableLiveData.removeObservers(this);
        this.viewModel.payErrorCode.removeObservers(this);
        this.viewModel.mAddressBaseBean.removeObservers(this);
        RxBus.getDefault().unregister(this);
        this.viewModel.setNavigator(this);
        this.dialogHandler = new DialogDismissHandler(this);
        // VIP prices replace the defaults; nothing in this class sets them back.
        if (LoginManager.instance.isVipUser()) {
            unitPrice = 15;
            extraItemFee = 10;
        }
        this.viewModel.noticeBeanMutableLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object noticeBean) {
                // A notice opens only for code 10000 with a non-empty URL in its data.
                if ((noticeBean != null) && (((NoticeBean)noticeBean).getCode() == 10000) && (!TextUtils.isEmpty(((NoticeBean)noticeBean).getData()))) {
                    CartActivity.showNoticeDialog(CartActivity.this, ((NoticeBean)noticeBean).getData());
                }
            }
        });
        this.viewModel.getNoticeData();
        RxBus.getDefault().subscribe(this, new RxBus.Callback() {
            @Override
            public void onEvent(Object event) {
                WeChatResult result = (WeChatResult)event;
                // Only results of type 5 are handled here, with -1 as a failure and -2 as a
                // cancel. Any other code, including success, is left to the verifyPayResult call
                // in onResume.
                if (result.getType() == 5) {
                    switch (result.getErrCode()) {
                        case -1:
                            CartActivity.onPayFailed(CartActivity.this);
                            break;
                        case -2:
                            Log.e("mira", "ERR_USER_CANCEL cartActivity");
                            CartActivity.onPayCancelled(CartActivity.this);
                    }
                }
            }
        });
        this.viewModel.payErrorCode.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                // 1 means paid and -1 means failed. Any other code only clears the loading state.
                Integer code = (Integer)value;
                viewModel.setLoadingAndTouchable(false);
                if (code.intValue() == 1) {
                    onPaySuccess(CartActivity.this);
                } else if (code.intValue() == -1) {
                    onPayFailed(CartActivity.this);
                }
            }
        });
        this.viewModel.mAddressBaseBean.observe(this, new Observer()
        {
            @Override
            public void onChanged(Object value)
            {
                AddressBaseBean bean = (AddressBaseBean)value;
                // The address area replaces the add-address prompt only when the bean exists and
                // CartHolder's address list is not empty.
                if ((bean != null) && (!CartHolder.getInstance().addressLiveData.getValue().getAddress().isEmpty()))
                {
                    CartActivity.this.binding.addAddressLayout.setVisibility(View.GONE);
                    CartActivity.this.binding.addressLayout.setVisibility(View.VISIBLE);
                    // When totalCount is -1, the first address is shown without the default
                    // marker, and the loop below may then overwrite it.
                    if (CartHolder.getInstance().totalCount == -1)
                    {
                        CartActivity.setAddressVisible(CartActivity.this, false);
                        CartActivity.this.binding.totalText.setText(String.format("%s   %s", bean.getAddress().get(0).getContact_name(), bean.getAddress().get(0).getContact_mobile()));
                        CartActivity.this.binding.nameText.setText(String.format("%s%s", bean.getAddress().get(0).getAddress_city(), bean.getAddress().get(0).getAddress_detail()));
                    }
                    for (int i = 0; i < bean.getAddress().size(); i++)
                    {
                        // With no chosen address (addressId 0), the default address is shown;
                        // otherwise the address whose id equals addressId is shown. A later match
                        // in the list overwrites an earlier one.
                        if ((0 == CartHolder.getInstance().addressId) && (bean.getAddress().get(i).getIs_default() == 1))
                        {
                            LogHelper.log("isDefaultAddress-------------111111111111");
                            CartActivity.setAddressVisible(CartActivity.this, true);
                            CartActivity.this.binding.totalText.setText(String.format("%s   %s", bean.getAddress().get(i).getContact_name(), bean.getAddress().get(i).getContact_mobile()));
                            CartActivity.this.binding.nameText.setText(String.format("%s%s", bean.getAddress().get(i).getAddress_city(), bean.getAddress().get(i).getAddress_detail()));
                            try
                            {
                                // Shows the first character of the contact name. An empty name
                                // makes substring throw; the exception is caught and the old text
                                // stays.
                                CartActivity.this.binding.descriptionText.setText(bean.getAddress().get(i).getContact_name().substring(0, 1));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else if (bean.getAddress().get(i).getId() == CartHolder.getInstance().addressId)
                        {
                            LogHelper.log("isDefaultAddress-------------222222222");
                            CartActivity.setAddressVisible(CartActivity.this, bean.getAddress().get(i).getIs_default() == 1);
                            CartActivity.this.binding.totalText.setText(String.format("%s   %s", bean.getAddress().get(i).getContact_name(), bean.getAddress().get(i).getContact_mobile()));
                            CartActivity.this.binding.nameText.setText(String.format("%s%s", bean.getAddress().get(i).getAddress_city(), bean.getAddress().get(i).getAddress_detail()));
                            try
                            {
                                CartActivity.this.binding.descriptionText.setText(bean.getAddress().get(i).getContact_name().substring(0, 1));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                else
                {
                    CartActivity.this.binding.addAddressLayout.setVisibility(View.VISIBLE);
                    CartActivity.this.binding.addressLayout.setVisibility(View.GONE);
                }
            }
        });
        // The rows become a plain Object, then every CartPrintItem from CartHolder, then another
        // plain Object.
        this.cartAdapter = new CartAdapter(this);
        this.cartAdapter.clearItems();
        this.cartAdapter.hasSelectionLimit = false;
        this.binding.itemList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.binding.itemList.setAdapter(this.cartAdapter);
        CartAdapter adapter = this.cartAdapter;
        Object item = new Object();
        adapter.items.add(item);
        adapter.notifyItemInserted(adapter.items.size());
        Iterator iterator = CartHolder.getInstance().selectedItems.iterator();
        while (iterator.hasNext())
        {
            item = (CartPrintItem)iterator.next();
            this.cartAdapter.addItem(item);
        }
        adapter = this.cartAdapter;
        item = new Object();
        adapter.items.add(item);
        adapter.notifyItemInserted(adapter.items.size());
        this.cartAdapter.listener = this;
        this.cartAdapter.notifyDataSetChanged();
        // Items whose isSelected flag is false are the ones added to the adapter's selection,
        // which is what updateTotal prices.
        for (int i = 0; i < CartHolder.getInstance().selectedItems.size(); i++)
        {
            item = CartHolder.getInstance().selectedItems.get(i);
            if (!(((CartPrintItem)item).isSelected)) {
                this.cartAdapter.selectedItems.add((CartPrintItem)item);
            }
        }
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        this.binding.footerLayout.setVisibility(View.GONE);
        updateTotal();
        this.viewModel.getAddressList();
        this.openActivityType = getIntent().getIntExtra("open_activity_int", -1);
        // Row 0 is redrawn so the adapter picks up hideFooter.
        if (this.openActivityType > 0)
        {
            this.binding.priceLayout.setVisibility(View.GONE);
            this.cartAdapter.hideFooter = true;
            this.cartAdapter.notifyItemChanged(0);
        }
        else
        {
            this.binding.priceLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("DefaultLocale")
    public final void updateTotal()
    {
        int i = 0;
        int j = 0;
        int k = this.discount;
        ArrayList items = this.cartAdapter.selectedItems;
        for (;;)
        {
            if (i < items.size())
            {
                CartPrintItem printItem = (CartPrintItem)items.get(i);
                j += printItem.printCount;
            }
            else
            {
                float f = 0.0F;
                if (j > 0)
                {
                    k += (j - 1) * this.extraItemFee;
                    f = j * this.unitPrice - k;
                }
                this.binding.countText.setText(String.format("¥%d.00", new Object[] { Integer.valueOf(k) }));
                this.binding.emptyText.setText(String.format("¥%d.00", new Object[] { Integer.valueOf((int)f) }));
                if (j == 0)
                {
                    this.binding.quantityText.setVisibility(View.GONE);
                    this.binding.footerLayout.setVisibility(View.GONE);
                }
                else if ((f == this.unitPrice) && (this.discount == 0))
                {
                    this.binding.quantityText.setText(Html.fromHtml(String.format(getResources().getString(R.string.applicator_des), new Object[] { "<font color=\"#FF0024\">1</font>", "<font color=\"#FF0024\">5</font>", "<font color=\"#FF0024\">&emsp;去加印&nbsp;></font>" })));
                    this.binding.quantityText.setVisibility(View.VISIBLE);
                    this.binding.footerLayout.setVisibility(View.GONE);
                }
                else
                {
                    this.binding.quantityText.setText(Html.fromHtml(String.format(getResources().getString(R.string.applicator_des), new Object[] { "<font color=\"#FF0024\">1</font>", "<font color=\"#FF0024\">5</font>", "<font color=\"#FF0024\">&emsp;去加印&nbsp;></font>" })));
                    this.binding.quantityText.setVisibility(View.VISIBLE);
                    this.binding.footerLayout.setVisibility(View.VISIBLE);
                }
                this.payableAmount = f;
                return;
            }
            i++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The listeners below are set once here, while initData can run again from onResume.
        super.onCreate(savedInstanceState);
        AppUtils2.trackEvent("冲印服务", "");
        initData();
        this.binding.quantityText.setOnClickListener(new CartActivityListener(this));
        this.binding.selectCheckBox.setOnCheckedChangeListener(new CartCheckedListener(this));
        this.binding.addAddressLayout.setOnClickListener(new AddAddressClickListener(this));
        this.binding.addressLayout.setOnClickListener(new EditAddressClickListener(this));
        this.binding.summaryLayout.setOnClickListener(new CheckoutClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginManager.instance.isLogin() && loginStateChanged) {
            AppUtils2.showToast(getString(2131755882));
            viewModel.getAddressList();
            initData();
            loginStateChanged = false;
        }
        viewModel.getAddressList();
        try {
            if (payType.equals("weixinpay")) {
                viewModel.verifyPayResult(order.getOrderno());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void save() {}

    @Override
    public void onDestroy() {
        // Removes the RxBus subscription made in initData.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * The window ignores touches while loading.
     */
    @Override
    public void onLoadingChanged(boolean openTouchListen) {
        if (openTouchListen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * trackPayment reads the order number, so order is cleared only after tracking. Unlike failure
     * and cancel, this path does not finish the screen.
     */
    public static void onPaySuccess(CartActivity activity)
    {
        AppUtils2.showToast("支付成功");
        activity.viewModel.setLoadingAndTouchable(false);
        OrderState.getInstance().fromDetail = false;
        activity.trackPayment(true);
        activity.order = null;
        ActivityNavigator.getInstance().startActivity(activity, PrintOrderDetailActivity.class);
    }

    /**
     * Without an order (the server refused to make it) the user is told and stays in the cart;
     * otherwise the order's detail opens.
     */
    public static void onPayFailed(CartActivity activity)
    {
        activity.viewModel.setLoadingAndTouchable(false);
        OrderState.getInstance().fromDetail = false;
        activity.trackPayment(false);
        AppUtils2.showToast("支付失败");
        if (activity.order == null) {
            return;
        }
        ActivityNavigator.getInstance().startActivity(activity, PrintOrderDetailActivity.class);
        activity.finish();
    }

    /**
     * Unlike onPayFailed, this opens the order detail and finishes the screen even when there is
     * no order.
     */
    public static void onPayCancelled(CartActivity activity)
    {
        activity.viewModel.setLoadingAndTouchable(false);
        OrderState.getInstance().fromDetail = false;
        activity.trackPayment(false);
        ActivityNavigator.getInstance().startActivity(activity, PrintOrderDetailActivity.class);
        activity.finish();
    }

    @Override
    public void onBackPressed()
    {
        finishPage();
    }

    /**
     * true shows subtotalText and hides descriptionText, and false does the reverse. The address
     * observer passes in whether the shown address is the default one.
     */
    public static void setAddressVisible(CartActivity activity, boolean isDefault)
    {
        if (isDefault)
        {
            activity.binding.descriptionText.setVisibility(View.GONE);
            activity.binding.subtotalText.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.binding.subtotalText.setVisibility(View.GONE);
            activity.binding.descriptionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One shared IdPhotoColorDialog is created on first use and reused afterwards. Its listener is
     * replaced on each call so that the answer reaches this activity.
     */
    public void showCustomDialog()
    {
        if (IdPhotoColorDialog.instance == null) {
            IdPhotoColorDialog.instance = new IdPhotoColorDialog();
        }
        IdPhotoColorDialog dialog = IdPhotoColorDialog.instance;
        dialog.colorListener = new ColorSelectCallback(this);
        showDialogFragment(dialog, "dialog");
    }

    /** The colour dialog's answer goes back to this cart (its confirm button adds or merges the print). */
    public static class ColorSelectCallback implements IdPhotoColorDialog.ColorSelectListener {
        public final CartActivity activity;

        public ColorSelectCallback(CartActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onOrderUpdated(AppOrderResp resp) {
        SdkInitializer.instance.configCode = 10066049;
        viewModel.setPayMethod(100);

        if (AppUtils2.isWechatInstalled(this, resp)) {
            this.order = resp;
            AppUtils2.payByWechat(this, resp);
        } else {
            AppUtils2.showToast("微信未安装或支付版本不支持!");
        }

        viewModel.setLoadingAndTouchable(false);
    }

    /**
     * Uses payType, so it needs a pay attempt, and the order when one was made; any pay type other
     * than "weixinpay" is reported as Alipay.
     */
    public final void trackPayment(boolean paymentSuccess) {
        AppUtils2.trackPayResult(order == null ? "" : order.getOrderno(), payType.equals("weixinpay") ? HdPaidPlatform.WeChatPay : HdPaidPlatform.Alipay, "单次", AppUtils2.formatPrice(amount), "9999", paymentSuccess);
    }

}
