/*
 * Keeps final references to an icon and two Lottie animation views, one for loading and one for
 * success. The constructor hands the binding component, root and local field count to
 * ViewDataBinding, then stores the views in argument order.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimationBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final LottieAnimationView loadingAnimation;
    public final LottieAnimationView successAnimation;

    public AnimationBinding(Object _bindingComponent, View root, int localFieldCount, ImageView iconView, LottieAnimationView loadingAnimation, LottieAnimationView successAnimation) {
        super(_bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.loadingAnimation = loadingAnimation;
        this.successAnimation = successAnimation;
    }
}
