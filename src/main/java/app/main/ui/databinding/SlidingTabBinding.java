/*
 * Abstract binding holding seven views of a tabbed screen: an ImageView, a RelativeLayout, a
 * ConstraintLayout, a SlidingTabLayout, two TextViews and a ViewPager2. A subclass locates them
 * and passes them in parameter order. The constructor first hands the root and local field count
 * to ViewDataBinding, then stores each view in a public final field.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SlidingTabBinding extends ViewDataBinding {
    public final android.widget.ImageView imageView;
    public final android.widget.RelativeLayout container;
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final com.flyco.tablayout.SlidingTabLayout slidingTabLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    public SlidingTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.RelativeLayout container
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , com.flyco.tablayout.SlidingTabLayout slidingTabLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , androidx.viewpager2.widget.ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.constraintLayout = constraintLayout;
        this.slidingTabLayout = slidingTabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }
}
