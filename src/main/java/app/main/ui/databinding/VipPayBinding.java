/*
 * Holds final references to twenty-seven views of one layout, mixing platform widgets with types
 * from the app and from outside libraries. These include an AppBarLayout, a Banner, an
 * IndicatorView, a check box, a FlowRadioGroup, two radio buttons, image views, several layouts, a
 * progress bar, a RecyclerView, text and shape text views and two VipPriceRelative views. All are
 * final and set once by the constructor, so the binding's set of views never changes after
 * construction.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.view.FlowRadioGroup;
import com.bravotra.aicapture.widget.VipPriceRelative;
import com.google.android.material.appbar.AppBarLayout;
import com.solnero.widget.ShapeTextView;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;

public abstract class VipPayBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final Banner banner;

    public final CheckBox checkBox;

    public final FlowRadioGroup radioGroup;

    /**
     * compatLayout and listLayout are both LinearLayoutCompat, while linearLayout is a platform
     * LinearLayout, so they cannot be used in place of each other without a cast.
     */
    public final LinearLayoutCompat compatLayout;

    public final IndicatorView indicator;

    public final ImageView image;

    public final ImageView secondImage;

    public final LinearLayoutCompat listLayout;

    public final LinearLayout linearLayout;

    public final RelativeLayout relativeLayout;

    public final ProgressBar progressBar;

    public final RadioButton radioButton;

    public final RadioButton secondRadioButton;

    public final RecyclerView recyclerView;

    public final RelativeLayout contentLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView priceText;

    /**
     * Four fields use ShapeTextView (shapeText, vipShapeText, tagText, vipTag) and five use plain
     * TextView; only the first four expose that widget's type.
     */
    public final ShapeTextView shapeText;

    public final ShapeTextView vipShapeText;

    public final TextView noteText;

    public final ShapeTextView tagText;

    public final ShapeTextView vipTag;

    public final TextView originalPriceText;

    /**
     * Two fields share the app's VipPriceRelative type, so only their names and constructor
     * positions tell them apart.
     */
    public final VipPriceRelative vipPriceLayout;

    public final VipPriceRelative monthlyPriceLayout;

    /**
     * The constructor takes thirty arguments: the three the base class needs, then one per field
     * in declaration order. Many neighbours share a type (two RadioButtons, two RelativeLayouts,
     * five TextViews, four ShapeTextViews), so a misordered call still compiles and silently
     * assigns the wrong view.
     */
    public VipPayBinding(Object obj, View view, int localFieldCount, AppBarLayout appBar, Banner banner,
                         CheckBox checkBox, FlowRadioGroup radioGroup, LinearLayoutCompat compatLayout,
                         IndicatorView indicator, ImageView image, ImageView secondImage,
                         LinearLayoutCompat listLayout, LinearLayout linearLayout, RelativeLayout relativeLayout,
                         ProgressBar progressBar, RadioButton radioButton, RadioButton secondRadioButton,
                         RecyclerView recyclerView, RelativeLayout contentLayout, TextView titleText,
                         TextView subtitleText, TextView priceText, ShapeTextView shapeText,
                         ShapeTextView vipShapeText, TextView noteText, ShapeTextView tagText,
                         ShapeTextView vipTag, TextView originalPriceText, VipPriceRelative vipPriceLayout,
                         VipPriceRelative monthlyPriceLayout) {
        // ViewDataBinding takes the binding component, the root view and the observed-field count;
        // none of the view arguments reach the base class.
        super(obj, view, localFieldCount);
        this.appBar = appBar;
        this.banner = banner;
        this.checkBox = checkBox;
        this.radioGroup = radioGroup;
        this.compatLayout = compatLayout;
        this.indicator = indicator;
        this.image = image;
        this.secondImage = secondImage;
        this.listLayout = listLayout;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.progressBar = progressBar;
        this.radioButton = radioButton;
        this.secondRadioButton = secondRadioButton;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.shapeText = shapeText;
        this.vipShapeText = vipShapeText;
        this.noteText = noteText;
        this.tagText = tagText;
        this.vipTag = vipTag;
        this.originalPriceText = originalPriceText;
        this.vipPriceLayout = vipPriceLayout;
        this.monthlyPriceLayout = monthlyPriceLayout;
    }
}
