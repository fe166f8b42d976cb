/*
 * Shows the user's orders in two collapsible lists, electronic-photo orders and print orders, and
 * runs payment for a chosen order. Each list has its own adapter, load-more listener, empty view
 * with a camera shortcut, and page counter; LiveData observers and an RxBus subscription feed data
 * and results back in. doPay either takes the zero-amount VIP path or opens a payment dialog, and
 * the view model's callbacks start the Alipay or WeChat flow. An Alipay result comes back through
 * PayResultHandler. The flags isEphotoVersion, isPrintVersion and isCopyOrder, together with
 * orderNo, payChannel and payAmount, are shared fields that must be set before doPay and the
 * result paths run.
 */
package app.photo.core.ui.order;

import app.core.lib.common.ui.BaseFragment;
import app.common.base.core.util.AppUtils;
import app.main.ui.databinding.MainContentBinding;
import app.main.core.data.size.SizePageState;
import app.capture.core.ui.PhotoDetailCallback;
import app.capture.core.ui.preview.PaymentDialog;
import com.app.core.module.util.ActivityStack;
import app.photo.core.util.CameraHelper;
import app.photo.core.util.LoginManager;
import app.util.text.TextHelper;
import common.core.base.app.SdkInitializer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.ai.ProfileActivity;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.model.http.bean.AliPayResult;
import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.dialog.AlertDialog;
import com.bravotra.aicapture.ui.order.OrderViewModel;
import com.solnero.sensors.bean.HdPaidPlatform;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Map;

public class OrderFragment extends BaseFragment<MainContentBinding, OrderViewModel> implements PhotoDetailCallback {
    /**
     * Prefix only; doPay appends the current time in milliseconds, so each checkout dialog gets
     * its own fragment tag.
     */
    private static final String CHECKOUT_FRAGMENT_TAG = "checkout";
    public OrderListAdapter ephotoAdapter;
    /**
     * Defaults to true. Combined with isPrintVersion it picks one of four tracking labels in doPay
     * and trackPayEvent: true/false gives the electronic "去支付" label, and true/true gives the
     * electronic "重新下单" label.
     */
    public boolean isEphotoVersion = true;
    /**
     * Page counter for the electronic list; refreshData resets it to 1.
     */
    public final RefreshState ephotoRefreshState = new RefreshState();
    public OrderInfo ephotoOrderInfo;
    public boolean isPrintVersion;
    public OrderListAdapter printAdapter;
    public final RefreshState printRefreshState = new RefreshState();
    public OrderInfo printOrderInfo;
    /**
     * Set from the payment dialog's choice. trackPayEvent calls equals on it, so it must be
     * non-null before any pay result is tracked.
     */
    public String payChannel;
    public float payAmount;
    public String orderNo;
    public Dialog loadingDialog;
    /**
     * Created at field initialisation, so it binds to the looper of the thread that builds the
     * fragment. Alipay results posted from the payment thread are therefore handled there.
     */
    public final PayResultHandler payHandler = new PayResultHandler();
    /**
     * Checked before isPrintVersion when dispatching a payment, so a copy order never goes down
     * the reorder path.
     */
    public boolean isCopyOrder;

    /**
     * All four static accessors return the same binding field.
     */
    public static ViewDataBinding bindingOf(OrderFragment fragment) {
        return fragment.binding;
    }

    public static ViewDataBinding viewBindingOf(OrderFragment fragment) {
        return fragment.binding;
    }

    public static ViewDataBinding dataBindingOf(OrderFragment fragment) {
        return fragment.binding;
    }

    public static ViewDataBinding layoutBindingOf(OrderFragment fragment) {
        return fragment.binding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_main_content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, before any loading callback can arrive, because onLoadingChanged
        // dereferences it.
        loadingDialog = AppUtils.createLoadingDialog(getActivity());
        viewModel.setNavigator(this);

        // 配置照片订单列表
        LinearLayoutManager ephotoLayoutManager = new LinearLayoutManager(getActivity());
        binding.itemList.setLayoutManager(ephotoLayoutManager);

        ephotoAdapter = new OrderListAdapter();
        binding.itemList.setAdapter(ephotoAdapter);
        // The empty layout is read immediately after setEmptyView, so these two calls must stay in
        // this order.
        ephotoAdapter.setEmptyView(R.layout.order_empty_item);
        ephotoAdapter.getEmptyLayout().findViewById(R.id.tv_order_camera).setOnClickListener(new CameraLaunchClickListener(this));

        ephotoAdapter.getLoadMoreModule().setOnLoadMoreListener(new PhotoOrderListLoadCallback(this));
        ephotoAdapter.getLoadMoreModule().setEnableLoadMore(true);

        ephotoAdapter.actionListener = new OrderActionCallback(this);

        // 配置冲印订单列表
        LinearLayoutManager printLayoutManager = new LinearLayoutManager(getActivity());
        binding.tagList.setLayoutManager(printLayoutManager);

        // Mirrors the electronic list but uses its own listener classes, so the two lists page and
        // react independently.
        printAdapter = new OrderListAdapter();
        binding.tagList.setAdapter(printAdapter);
        printAdapter.setEmptyView(R.layout.order_empty_item);
        printAdapter.getEmptyLayout().findViewById(R.id.tv_order_camera).setOnClickListener(new CameraEntryClickListener(this));

        printAdapter.getLoadMoreModule().setOnLoadMoreListener(new OrderListLoader(this));
        printAdapter.getLoadMoreModule().setEnableLoadMore(true);

        printAdapter.actionListener = new OrderActionHandler(this);

        binding.headerBar.setOnClickListener(new EphotoSectionClickListener(this));

        binding.footerBar.setOnClickListener(new PrintSectionClickListener(this));

        // The electronic and print lists, the ID sizes, the pay error code and the refresh flag
        // each have their own observer bound to the view lifecycle.
        viewModel.mEPhotoListData.observe(getViewLifecycleOwner(), new OrderInfoObserver2(this));
        viewModel.mPrintListData.observe(getViewLifecycleOwner(), new OrderInfoObserver(this));
        viewModel.mIDSizes.observe(getViewLifecycleOwner(), new OrderListObserver(this));
        viewModel.payErrorCode.observe(getViewLifecycleOwner(), new StatusObserver(this));
        viewModel.mIsRefresh.observe(getViewLifecycleOwner(), new FlagObserver(this));
        // Subscribes with this fragment as the subscriber key for pay results delivered over
        // RxBus.
        RxBus.getDefault().subscribe(this, new PayResultCallback(this));

        // ID sizes are fetched once, when the view is created, not on each refresh.
        viewModel.getAllIDSize();
    }

    // 订单列表相关方法
    public final void refreshData() {
        // Both page counters go back to 1, but only the electronic counter is sent, along with the
        // fixed 99.
        ephotoRefreshState.pageNo = 1;
        printRefreshState.pageNo = 1;
        Log.e( "yl","refreshData");
        viewModel.refreshUserInfo(ephotoRefreshState.pageNo, 99);
    }

    public final void updateEphotoCount(int count, boolean shouldShow) {
        // A label appears only when there is at least one order and the section asks for it. A
        // count of 3 gives "共3单", while a count of 0 hides both texts whatever shouldShow says.
        if (count > 0 && shouldShow) {
            binding.emptyText.setText(String.format("共%s单", count));
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.actionText.setVisibility(View.VISIBLE);
        } else {
            binding.emptyText.setVisibility(View.GONE);
            binding.actionText.setVisibility(View.GONE);
        }
    }

    public final void updatePrintCount(int count, boolean shouldShow) {
        if (count > 0 && shouldShow) {
            binding.titleText.setText(String.format("共%s单", count));
            binding.titleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
        }
    }

    // 支付相关方法
    public static void showPayOptionsDialog(OrderFragment fragment, OrderInfo.OrderlistBean order) {
        View dialogView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_cancelorder, null);
        Dialog dialog = new Dialog(fragment.getContext());

        dialogView.findViewById(R.id.cancel_order).setOnClickListener(new OrderDialogConfirmListener(fragment, order,dialog));
        dialogView.findViewById(R.id.viewClose).setOnClickListener(new DismissClickListener(fragment,dialog));

        dialog.setContentView(dialogView);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        dialog.show();
    }

    public static void showDeleteOrderDialog(OrderFragment fragment, OrderInfo.OrderlistBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder();
        builder.message = "删除订单操作不可逆您的照片将无法找回";
        builder.positiveText = "确认删除";
        builder.negativeText = "继续支付";
        builder.positiveTextColor = fragment.getResources().getColor(R.color.main_purple);
        builder.negativeTextColor = fragment.getResources().getColor(R.color.order_main_item_title);
        // The negative button is hidden when the order is overdue or its status is 1. For example,
        // is_overdue 0 and status 2 keeps "继续支付" visible.
        builder.hideNegative = !(bean.getIs_overdue() != 1 && bean.getStatus() != 1);
        builder.positiveListener = new CancelOrderDialogListener(fragment);
        builder.negativeListener = new RetryDialogListener(fragment);

        AlertDialog dialog = builder.build();
        dialog.show(fragment.getChildFragmentManager(), "dialog");
    }

    public void doPay() {
        AppUtils.trackEvent("", isEphotoVersion && !isPrintVersion ? "订单中心_电子版订单_去支付" : isEphotoVersion ? "订单中心_电子版订单_重新下单" : isPrintVersion ? "订单中心_冲印版订单_重新下单" : "订单中心_冲印版订单_去支付");

        // 检查是否是VIP用户且为电子版订单
        if (LoginManager.INSTANCE.isVip() && isEphotoVersion) {
            viewModel.payWithZeroVip(orderNo);
        } else {
            PaymentDialog checkoutDialog = PaymentDialog.newInstance(payAmount, new PaymentDialog.PayConfirmListener() {
                @Override
                public void onPayConfirmed(String paymentMethod, float price) {
                    // The dialog's chosen method and price replace the stored values, and the
                    // tracking and order calls below use them.
                    payChannel = paymentMethod;
                    payAmount = price;

                    BaseActivity activity = (BaseActivity) getActivity();
                    // When the activity's shouldHideVivoNavBar returns true, the callback ends
                    // without tracking or requesting payment.
                    if (activity.shouldHideVivoNavBar()) {
                        return;
                    }

                    // 根据不同版本跟踪支付请求
                    if (isEphotoVersion && !isPrintVersion) {
                        AppUtils.trackPayCashier("单次", payAmount, "订单中心_电子版订单_去支付", "页面收银台", "");
                    } else if (isEphotoVersion) {
                        AppUtils.trackPayCashier("单次", payAmount, "订单中心_电子版订单_重新下单", "页面收银台", "");
                    } else if (isPrintVersion) {
                        AppUtils.trackPayCashier("单次", payAmount, "订单中心_冲印版订单_重新下单", "页面收银台", "");
                    } else {
                        AppUtils.trackPayCashier("单次", payAmount, "订单中心_冲印版订单_去支付", "页面收银台", "");
                    }

                    // Set on the shared SDK instance just before the order request is made.
                    SdkInitializer.instance.configCode = 10066050;

                    // Dispatch order: copy order first, then print reorder, otherwise pay by the
                    // existing order number.
                    if (isCopyOrder) {
                        viewModel.copyPayOrder(orderNo, payChannel, payAmount);
                    } else if (isPrintVersion) {
                        viewModel.reorderPay(orderNo, payChannel, payAmount);
                    } else {
                        viewModel.payWithOrderNO(orderNo, payChannel, payAmount);
                    }
                }
            });

            checkoutDialog.show(getFragmentManager(), TextHelper.newBuilderOf(CHECKOUT_FRAGMENT_TAG).append(System.currentTimeMillis()).toString());
        }
    }

    public final void trackPayEvent(boolean success) {
        // Only the exact string "weixinpay" maps to WeChat; any other channel is tracked as
        // Alipay.
        HdPaidPlatform platform = payChannel.equals("weixinpay") ?
                HdPaidPlatform.WeChatPay : HdPaidPlatform.Alipay;

        String pageName;
        if (isEphotoVersion && !isPrintVersion) {
            pageName = "订单中心_电子版订单_去支付";
        } else if (isEphotoVersion) {
            pageName = "订单中心_电子版订单_重新下单";
        } else if (isPrintVersion) {
            pageName = "订单中心_冲印版订单_重新下单";
        } else {
            pageName = "订单中心_冲印版订单_去支付";
        }
        // Stored in a static field on AppUtils before the request is tracked, so other code
        // reading it sees the label for this payment.
        AppUtils.payPageName = pageName;

        AppUtils.trackPayRequest(
                orderNo,
                platform,
                "单次",
                AppUtils.formatPrice(payAmount),
                "9999",
                success
        );
    }

    /**
     * Cancel, failure and success all track the result and clear loading. Only success also saves
     * the electronic photo for the current orderNo.
     */
    public static void onPayCancelled(OrderFragment fragment) {
        fragment.trackPayEvent(false);
        fragment.viewModel.setLoadingAndTouchable(false);
        AppUtils.showToast("取消支付");
    }

    public static void onPayFailed(OrderFragment fragment) {
        fragment.trackPayEvent(false);
        fragment.viewModel.setLoadingAndTouchable(false);
        AppUtils.showToast("支付失败");
    }

    public static void onPaySucceeded(OrderFragment fragment) {
        fragment.trackPayEvent(true);
        fragment.viewModel.setLoadingAndTouchable(false);
        fragment.viewModel.saveEphoto(fragment.orderNo);
        AppUtils.showToast("支付成功");
    }

    // 事件处理方法
    public static void setPrintSection(OrderFragment fragment, boolean show) {
        if (show) {
            AppUtils.trackEvent("", "我的", "", "","我的订单-冲印版订单");
            // The literal drawable ids are the same pair that setEphotoSection swaps, one for each
            // state.
            fragment.binding.rightIcon.setImageResource(2131624111);
            fragment.binding.tagList.requestLayout();
            fragment.binding.tagList.setVisibility(View.VISIBLE);
            fragment.updateEphotoCount(fragment.ephotoOrderInfo.getOrdercount(), true);
        } else {
            fragment.binding.rightIcon.setImageResource(2131624110);
            fragment.binding.tagList.setVisibility(View.GONE);
            fragment.updateEphotoCount(fragment.ephotoOrderInfo.getOrdercount(), false);
        }
    }

    /**
     * Mirror of setPrintSection. It reads printOrderInfo, so that must be non-null when this is
     * called.
     */
    public static void setEphotoSection(OrderFragment fragment, boolean show) {
        if (show) {
            AppUtils.trackEvent("", "我的", "", "","我的订单-电子照订单");
            fragment.binding.leftIcon.setImageResource(2131624111);
            fragment.binding.itemList.requestLayout();
            fragment.binding.itemList.setVisibility(View.VISIBLE);
            fragment.updatePrintCount(fragment.printOrderInfo.getOrdercount(), true);
        } else {
            fragment.binding.leftIcon.setImageResource(2131624110);
            fragment.binding.itemList.setVisibility(View.GONE);
            fragment.updatePrintCount(fragment.printOrderInfo.getOrdercount(), false);
        }
    }

    public static void onRefreshRequired(OrderFragment fragment) {
        fragment.refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AppUtils.trackPage("订单", "");
            refreshData();
        }
    }

    @Override
    public void onSizeSelected(IDSize size) {
        // The selection is broadcast on the "ID_SIZE_SELECT_TO_HOME" key only when
        // CameraHelper.canOpenCamera allows it. The first ProfileActivity in the stack and this
        // host activity are then finished.
        if (CameraHelper.canOpenCamera()) {
            SizePageState pageState = new SizePageState();
            pageState.selected = size;
            pageState.pageIndex = 0;
            pageState.pageIndex = 1;
            LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class).post(pageState);

            ActivityStack.getInstance().finishFirstOf(ProfileActivity.class);
            requireActivity().finish();
        } else {
            AppUtils.showToast("需要设置读取内存卡、读取设备状态以及相机的权限");
        }
    }

    @Override
    public void onOrderLoaded(AppOrderResp resp) {
        // Without a usable Alipay app, loading is cleared and orderNo is left unchanged.
        if (!AppUtils.isAlipayInstalled(getActivity())) {
            AppUtils.showToast("支付宝未安装或支付版本不支持!");
            viewModel.setLoadingAndTouchable(false);
            return;
        }

        // Saved before the thread starts, because PayResultHandler reads it to verify a successful
        // payment.
        orderNo = resp.getOrderno();

        Runnable paymentRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
                // map is posted back to payHandler as message 0.
                PayTask task = new PayTask(getActivity());
                Map<String, String> result = task.payV2(resp.getPaygateway(), true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread paymentThread = new Thread(paymentRunnable);
        paymentThread.start();
    }

    @Override
    public void onOrderUpdated(AppOrderResp resp) {
        orderNo = resp.getOrderno();

        // The WeChat result is not awaited here, so loading is cleared right after the launch
        // attempt, whether or not WeChat was found.
        if (AppUtils.isWeixinInstalled(getActivity(), resp)) {
            AppUtils.payWithWeixin(getActivity(), resp);
        } else {
            AppUtils.showToast("微信未安装或支付版本不支持!");
        }

        viewModel.setLoadingAndTouchable(false);
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // A failed cast or a missing activity is only printed, and the dialog update below still
        // runs.
        try {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setFlagHidden(isLoading);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isLoading) {
            loadingDialog.dismiss();
        } else {
            loadingDialog.show();
        }
    }

    // 其他回调方法
    @Override
    public void onCancel() {
    }

    @Override
    public void save() {
        AppUtils.showToast("已保存至相册");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    // 支付处理Handler
    @SuppressLint("HandlerLeak")
    public class PayResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Map<String, String> resultMap = (Map<String, String>) msg.obj;
            AliPayResult payResult = new AliPayResult(resultMap);
            String resultStatus = payResult.getResultStatus();

            if (TextUtils.equals(resultStatus, "9000")) {
                viewModel.verifyPayResult(orderNo);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                OrderFragment.onPayCancelled(OrderFragment.this);
            } else {
                OrderFragment.onPayFailed(OrderFragment.this);
            }
        }
    }

    // 刷新状态类
    public static class RefreshState {
        /**
         * Starts at page 1, the same value refreshData resets it to.
         */
        public int pageNo = 1;
    }
}
