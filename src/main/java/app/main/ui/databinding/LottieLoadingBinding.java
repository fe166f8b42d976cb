/*
 * Holds final references to an icon image, a relative root layout and three Lottie animation views
 * of one layout, each set once by the constructor; ViewDataBinding keeps the inflated root itself.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieLoadingBinding extends ViewDataBinding {

    public final ImageView iconImage;

    public final RelativeLayout rootLayout;

    /**
     * All three LottieAnimationView fields share one type, so constructor callers must keep first,
     * second and third in the right positions.
     */
    public final LottieAnimationView firstLottie;

    public final LottieAnimationView secondLottie;

    public final LottieAnimationView thirdLottie;

    public LottieLoadingBinding(Object obj, View view, int localFieldCount, ImageView iconImage,
                                 RelativeLayout rootLayout, LottieAnimationView firstLottie,
                                 LottieAnimationView secondLottie, LottieAnimationView thirdLottie) {
        super(obj, view, localFieldCount);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.firstLottie = firstLottie;
        this.secondLottie = secondLottie;
        this.thirdLottie = thirdLottie;
    }
}
