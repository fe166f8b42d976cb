/*
 * Shows a retention dialog during VIP payment with a payment-method choice, a pulsing pay area and
 * a three-minute countdown. The countdown's start time is stored in preferences, so reopening the
 * dialog within the window resumes the remaining time instead of restarting it. Clicks go through
 * callback, which must be a VipPaymentActivity.PayRetainHandler. The pay click turns the checked
 * radio button into a PayWay and starts payment through it; the close click finishes the handler's
 * activity. onDestroy stops the animation and timer started in onViewCreated.
 */
package com.app.core.ui.dialog;

import photo.app.common.tracking.cashier.PaymentState;
import app.core.lib.common.ui.BaseDialogFragment;
import app.core.lib.common.ui.helper.CacheUtils;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.main.ui.databinding.RadioOptionsBinding;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.EmptyBaseViewModel;
import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.domain.DomainConfig;
import com.bravotra.aicapture.ui.WebViewActivity;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.bravotra.loginandpaylib.config.PayWay;

public class PayRetainDialog extends BaseDialogFragment<RadioOptionsBinding, EmptyBaseViewModel> {
    public CountDownTimer countDownTimer;
    public PayRetainCallback callback;
    public PayWay payWay;

    /**
     * Starts at 180000 ms and is recomputed in onViewCreated from the stored start time.
     */
    public long remainingMillis = 3 * 60 * 1000;
    public ObjectAnimator animator;

    /**
     * Lets code outside this class read the dialog's binding.
     */
    public static RadioOptionsBinding bindingOf(PayRetainDialog dialog) {
        return dialog.binding;
    }

    public PayRetainDialog(PayWay payWay) {
        this.payWay = payWay;
    }

    @Override
    public int getLayoutId() {
        return 2131492983;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PaymentState.getInstance().pageName = "挽留收银台";
        AppUtils2.initTracking();
        AppUtils2.trackEvent("收银台挽留", "");
        Typeface typeface = Typeface.createFromAsset(
                requireContext().getAssets(),
                "fonts/vip_font.ttf"
        );
        binding.discountText.setTypeface(typeface);

        // ZFB preselects text3; any other value, including null, preselects text2.
        if (payWay == PayWay.ZFB) {
            binding.radioGroup.checkById(R.id.text3);
        } else {
            binding.radioGroup.checkById(R.id.text2);
        }
        // secondIcon closes the dialog and headerLayout acts as the pay button.
        binding.secondIcon.setOnClickListener(this::onCloseClick);
        binding.headerLayout.setOnClickListener(this::onPayClick);
        binding.footerText.setOnClickListener(view1 -> {
            // 打开用户协议页面
            if (AppUtils2.isClickAllowed()) {
                ActivityNavigator.getInstance().startActivity(
                        getActivity(),
                        WebViewActivity.class,
                        new WebConfig(
                                "用户协议",
                                DomainConfig.INSTANCE.getAvailableUrl(requireContext(), false)
                        )
                );
            }
        });
        // Pulses the pay area from full size down to 80% and back once per second, forever, until
        // onDestroy cancels it.
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                binding.headerLayout,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f)
        );
        scaleAnimator.setDuration(1000); // 动画持续时间
        scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        scaleAnimator.setStartDelay(100);
        scaleAnimator.start();
        this.animator = scaleAnimator;
        // 倒计时逻辑
        LogHelper.log("sp time = " + CacheUtils.getLong("VIP_PAY_RETAIN_COUNTDOWN"));
        long currentTime = System.currentTimeMillis();
        LogHelper.log("currentTime time = " + currentTime);
        // The stored start time is reset only once it is older than the window. If it was stored
        // 60000 ms ago, nothing is written and 318 gives 180000 - 60000 = 120000 ms left. If it is
        // older than 180000 ms, it becomes now and 318 gives the full 180000 ms.
        if (CacheUtils.getLong("VIP_PAY_RETAIN_COUNTDOWN") + remainingMillis < currentTime) {
            CacheUtils.preferences.edit().putLong("VIP_PAY_RETAIN_COUNTDOWN", currentTime).apply();
        }
        // Reads the stored time again rather than reusing the first read, so a reset written just
        // above is reflected.
        this.remainingMillis = (3 * 60 * 1000) -  (currentTime - CacheUtils.getLong("VIP_PAY_RETAIN_COUNTDOWN"));
        LogHelper.log("剩余时间：" + remainingMillis);
        // Ticks every 50 ms over the remaining time.
        CountDownTimer timer = new CountdownTicker(this, remainingMillis, 50L);
        countDownTimer = timer;
        timer.start();
    }

    @Override
    public float getDimAmount() {
        // Dims the screen behind the dialog to 40%.
        return 0.4f;
    }

    @Override
    public int getDialogWidth() {
        // Width is the screen width minus a margin dimension resource.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels - getResources().getDimensionPixelSize(2131165670);
    }

    @Override
    public void onDestroy() {
        // Both are cancelled here so the endless animation and the timer stop once the dialog is
        // destroyed.
        super.onDestroy();
        if (this.animator != null) {
            this.animator.cancel();
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    public void onCloseClick(View view) {
        ((VipPaymentActivity.PayRetainHandler) callback).activity.finish();
        dismissAllowingStateLoss();
    }

    /**
     * Does nothing unless the click gate allows it and callback is set. text2 maps to WX and any
     * other checked id to ZFB, and the chosen way is passed to startPay with 10.
     */
    public void onPayClick(View view) {
        if (AppUtils2.isClickAllowed()) {
            if (callback != null) {
                if (binding.radioGroup.getCheckedRadioButtonId() == R.id.text2) {
                    payWay = PayWay.WX;
                } else {
                    payWay = PayWay.ZFB;
                }
                ((VipPaymentActivity.PayRetainHandler) callback).startPay(payWay, 10);
            }
        }
    }

    /**
     * Declares no methods; callback is cast to VipPaymentActivity.PayRetainHandler wherever it is
     * used.
     */
    public interface PayRetainCallback {
    }
}
