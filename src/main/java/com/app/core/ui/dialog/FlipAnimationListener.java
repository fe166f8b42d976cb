/*
 * Drives the second half of the dialog's card flip. When the first quarter-turn ends, it swaps the
 * second image to a placeholder and hides the third image. It then turns the root layout from 270
 * to 360 degrees with deceleration. About 800 ms later it reports a count of 50, if a listener is
 * set, and closes the fragment.
 */
package com.app.core.ui.dialog;

import app.main.ui.databinding.LottieOverlayBinding;
import app.photo.core.util.Rotate3dAnimation;
import com.bumptech.glide.Glide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.bravotra.aicapture.R;

public class FlipAnimationListener implements Animation.AnimationListener {
    public final FlipDialogFragment fragment;

    public FlipAnimationListener(FlipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Glide.with(fragment.requireContext()).
                load(R.drawable.placeholder).into(((LottieOverlayBinding) FlipDialogFragment.bindingOf(fragment)).secondImage);
        fragment.binding.thirdImage.setVisibility(View.GONE);
        // Starting at 270 degrees continues from the edge-on pose where the first half stopped. It
        // reuses the pivot and depth the fragment computed, with the last flag false where the
        // first half passed true.
        Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(270, 360,
                fragment.centerX, fragment.centerY, fragment.depth, false);
        rotate3dAnimation.setDuration(fragment.duration);
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setInterpolator(new DecelerateInterpolator());
        fragment.binding.rootLayout.startAnimation(rotate3dAnimation);
        // The 800 ms delay is longer than the default 380 ms rotation, so the turn completes
        // before the dialog closes.
        new Handler(Looper.myLooper()).postDelayed(() -> {
            if (fragment.countListener != null) {
                fragment.countListener.onCount(50);
            }
            // State loss is allowed because this delayed callback can run after the host has saved
            // its state.
            fragment.dismissAllowingStateLoss();
        }, 800L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
