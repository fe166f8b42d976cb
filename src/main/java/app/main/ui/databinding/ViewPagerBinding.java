/*
 * Holds a ViewPager and three image views from one layout as final fields, assigned once by a
 * subclass through this constructor.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerBinding extends ViewDataBinding {
    public final ViewPager imagePager;
    public final ImageView firstImage;
    public final ImageView thirdImage;
    public final ImageView secondImage;

    /**
     * All three images are ImageView and come before the pager as first, second and third, so a
     * positional mix-up compiles silently.
     */
    public ViewPagerBinding(Object root, View declaredRoot, int localFieldCount, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ViewPager imagePager) {
        super(root, declaredRoot, localFieldCount);
        this.imagePager = imagePager;
        this.firstImage = firstImage;
        this.thirdImage = thirdImage;
        this.secondImage = secondImage;
    }
}
