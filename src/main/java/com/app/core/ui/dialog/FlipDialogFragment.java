/*
 * A dialog that plays a two-part 3D flip of its root layout 1.5 seconds after its view is created.
 * The first half, built here, turns from 0 to 90 degrees with acceleration. Its end is handled by
 * FlipAnimationListener, which finishes the turn, reports a count and closes. Tapping the
 * animation view reports 50 and closes early. Tapping the first image closes without reporting
 * anything. Back key and outside touches cannot cancel the dialog, so it closes only through these
 * paths. The pivot fields are shared with the listener, so startFlip must run before the second
 * half reads them.
 */
package com.app.core.ui.dialog;

import app.core.lib.common.ui.BaseDialogFragment;
import app.main.ui.databinding.LottieOverlayBinding;
import app.photo.core.util.Rotate3dAnimation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 翻转动画对话框
 */
public class FlipDialogFragment extends BaseDialogFragment<LottieOverlayBinding, BaseViewModel> {

    /**
     * The duration in milliseconds of each half of the flip. The listener reuses it for the second
     * half.
     */
    public int duration = 380;
    public Rotate3dAnimation flipAnimation;
    /**
     * Only depth is initialised here. centerX and centerY stay 0 until startFlip reads the root
     * layout's size.
     */
    public int centerX,centerY,depth = 500;
    /**
     * When null, taps and the finished flip close the dialog without reporting a count.
     */
    public CountListener countListener;

    /**
     * Returns the binding as the generic ViewDataBinding type, so callers must cast it to the
     * concrete layout binding.
     */
    public static ViewDataBinding bindingOf(FlipDialogFragment fragment) {
        return fragment.binding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lottie_overlay_layout;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isBackKeyCancelable() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closing through the first image never calls the count listener.
        binding.firstImage.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.lottieView.setOnClickListener(v -> {
            if (countListener != null) {
                // Tapping the animation grants a count of 50 and closes, the same result as
                // letting the flip finish. Once the flip has ended its listener reports the count.
                if (flipAnimation == null || !flipAnimation.hasEnded()) {
                    countListener.onCount(50);
                }
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The flip is delayed 1.5 seconds on the current thread's looper. The pivot is taken from
        // the root layout's size at that moment.
        new Handler(Looper.myLooper()).postDelayed(this::startFlip, 1500L);
    }

    public final void startFlip() {
        // Example: a layout 1080 wide and 600 high pivots at (540, 300).
        centerX = binding.rootLayout.getWidth() / 2;
        centerY = binding.rootLayout.getHeight() / 2;
        // The animation and its listener are built once and reused on later calls.
        if (flipAnimation == null) {
            // 从0旋转到90度
            flipAnimation = new Rotate3dAnimation(0, 90, centerX, centerY, depth, true);

            flipAnimation.setDuration(duration);
            flipAnimation.setFillAfter(true);
            flipAnimation.setInterpolator(new AccelerateInterpolator());
            flipAnimation.setAnimationListener(new FlipAnimationListener(this));
        }
        // While the flip is running, repeated calls are ignored so it never restarts mid-turn.
        if (flipAnimation.hasStarted() && !flipAnimation.hasEnded()) {
            return;
        }
        binding.rootLayout.startAnimation(flipAnimation);
    }

    @Override
    public int getAnimationStyle() {
        return R.style.photoPreviewAnim;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window gets a transparent background, is centered and full width, and dims what is
        // behind it by half.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.dimAmount = 0.5f;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Receives the count granted when the dialog finishes. In the code shown, that count is always
     * 50.
     */
    public interface CountListener {
        void onCount(int count);
    }

}
