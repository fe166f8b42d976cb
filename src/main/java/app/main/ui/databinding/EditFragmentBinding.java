/*
 * Holds final references to the views of an editing screen, with a nullable EditViewModel for
 * subclasses to bind. The constructor passes obj, view and the observable-field count i to
 * ViewDataBinding, then stores each view argument in the field at the same position. Nothing here
 * reads or changes the views after that.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravotra.aicapture.ui.edit.EditViewModel;
import com.bravotra.aicapture.widget.CustomViewPager;

public abstract class EditFragmentBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;
    public final RelativeLayout toolbarLayout;
    public final RelativeLayout bodyLayout;
    public final FragmentContainerView fragmentContainer;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ImageView imageSix;
    public final LottieAnimationView animationView;
    public final ProgressBar progressBar;
    public final RecyclerView listView;
    public final RadioButton radioOne;
    public final RadioButton radioTwo;
    public final RadioButton radioThree;
    public final RadioButton radioFour;
    public final RadioGroup radioGroup;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final AppCompatTextView labelThree;
    public final TextView labelFour;
    public final AppCompatTextView labelFive;
    public final TextView labelSix;
    public final CustomViewPager editPager;
    public final RelativeLayout bottomBar;
    /**
     * Not final and starts null; nothing in this class assigns it.
     */
    public EditViewModel viewModel;

    /**
     * Views must come in the declared order. Six ImageViews, four RadioButtons and three
     * RelativeLayouts share types, so a swapped argument still compiles but puts the wrong view in
     * a field. labelThree and labelFive take AppCompatTextView, while the other labels take
     * TextView.
     */
    public EditFragmentBinding(Object obj, View view, int i, NestedScrollView nestedScrollView, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, FragmentContainerView fragmentContainerView, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, LottieAnimationView lottieAnimationView, ProgressBar progressBar, RecyclerView recyclerView, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioGroup radioGroup, TextView textView, TextView textView2, AppCompatTextView appCompatTextView, TextView textView3, AppCompatTextView appCompatTextView2, TextView textView4, CustomViewPager customViewPager, RelativeLayout relativeLayout3) {
        super(obj, view, i);
        this.scrollView = nestedScrollView;
        this.toolbarLayout = relativeLayout;
        this.bodyLayout = relativeLayout2;
        this.fragmentContainer = fragmentContainerView;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        this.imageFour = imageView4;
        this.imageFive = imageView5;
        this.imageSix = imageView6;
        this.animationView = lottieAnimationView;
        this.progressBar = progressBar;
        this.listView = recyclerView;
        this.radioOne = radioButton;
        this.radioTwo = radioButton2;
        this.radioThree = radioButton3;
        this.radioFour = radioButton4;
        this.radioGroup = radioGroup;
        this.labelOne = textView;
        this.labelTwo = textView2;
        this.labelThree = appCompatTextView;
        this.labelFour = textView3;
        this.labelFive = appCompatTextView2;
        this.labelSix = textView4;
        this.editPager = customViewPager;
        this.bottomBar = relativeLayout3;
    }
}
