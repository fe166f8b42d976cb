/*
 * Holds final references to a relative root layout, three image views and one Lottie animation
 * view of a single layout, each assigned once in the constructor.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieOverlayBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    /**
     * 图片
     */
    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    /**
     * 动画
     */
    public final LottieAnimationView lottieView;

    /**
     * rootLayout is passed separately from view: the base ViewDataBinding keeps view as its root,
     * while this field holds whatever RelativeLayout the caller supplies.
     */
    public LottieOverlayBinding(Object obj, View view, int localFieldCount, RelativeLayout rootLayout,
                                  ImageView firstImage, ImageView secondImage, ImageView thirdImage,
                                  LottieAnimationView lottieView) {
        super(obj, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.lottieView = lottieView;
    }
}
