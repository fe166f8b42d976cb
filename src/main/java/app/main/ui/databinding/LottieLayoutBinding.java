/*
 * Gives typed access to a relative root layout and three Lottie animation views from one layout. A
 * subclass passes the views in, and they are stored once as final fields. The base class adds no
 * behavior.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieLayoutBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final LottieAnimationView firstAnimation;
    public final LottieAnimationView secondAnimation;
    public final LottieAnimationView thirdAnimation;
    public LottieLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , LottieAnimationView firstAnimation
        , LottieAnimationView secondAnimation
        , LottieAnimationView thirdAnimation
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.thirdAnimation = thirdAnimation;
    }

}
