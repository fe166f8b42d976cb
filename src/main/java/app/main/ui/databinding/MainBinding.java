package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base binding for the main screen: title, five icons, six containers, two animations, four texts,
 * a divider and the view pager.
 */
public abstract class MainBinding extends ViewDataBinding {
  public final TextView titleView;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ImageView iconFour;

  public final ImageView iconFive;

  public final LinearLayout layoutOne;

  public final RelativeLayout layoutTwo;

  public final LinearLayout layoutThree;

  public final ConstraintLayout layoutFour;

  public final ConstraintLayout layoutFive;

  public final LottieAnimationView animationOne;

  public final LottieAnimationView animationTwo;

  public final LinearLayout layoutSix;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final View divider;

  public final ViewPager viewPager;

  /**
   * The parameter names differ from the field names; the subclass fills them by position, so this
   * order must not change.
   */
  public MainBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title,
      ImageView image, ImageView image1, ImageView image2, ImageView image3, ImageView image4,
      LinearLayout layout, RelativeLayout relativeLayout, LinearLayout linearLayout,
      ConstraintLayout constraintLayout, ConstraintLayout constraintLayout1,
      LottieAnimationView lottie, LottieAnimationView lottie1, LinearLayout linearLayout1,
      TextView text, TextView text1, TextView text2, TextView text3, View view, ViewPager viewPager) {
    // The local field count sets how many observables the subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = title;
    this.iconOne = image;
    this.iconTwo = image1;
    this.iconThree = image2;
    this.iconFour = image3;
    this.iconFive = image4;
    this.layoutOne = layout;
    this.layoutTwo = relativeLayout;
    this.layoutThree = linearLayout;
    this.layoutFour = constraintLayout;
    this.layoutFive = constraintLayout1;
    this.animationOne = lottie;
    this.animationTwo = lottie1;
    this.layoutSix = linearLayout1;
    this.textOne = text;
    this.textTwo = text1;
    this.textThree = text2;
    this.textFour = text3;
    this.divider = view;
    this.viewPager = viewPager;
  }
}
