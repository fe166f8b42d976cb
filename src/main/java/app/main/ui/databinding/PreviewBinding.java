/*
 * Abstract binding for a preview layout with title, hint and subtitle texts, left and right
 * images, a progress bar, a FlowRadioGroup, twelve numbered RadioButtons and a ShadowLayout. A
 * subclass finds the views and passes them in once. The viewModel field is left for that subclass
 * or callers to set and read.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.preview.PreViewNewViewModel;
import com.bravotra.aicapture.ui.view.FlowRadioGroup;
import com.bravotra.aicapture.widget.ShadowLayout;

public abstract class PreviewBinding extends ViewDataBinding {
  /**
   * Mutable and unguarded; this class never reads it, so it is null until something assigns it.
   */
  public PreViewNewViewModel viewModel;

  public final TextView hintText;

  public final TextView subtitleText;

  public final LinearLayout optionLayout;

  public final FlowRadioGroup optionGroup;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final ProgressBar progressBar;

  /**
   * radio1 to radio12 are separate fields, so code that needs them as a group must list them
   * itself.
   */
  public final RadioButton radio1;

  public final RadioButton radio2;

  public final RadioButton radio3;

  public final RadioButton radio4;

  public final RadioButton radio5;

  public final RadioButton radio6;

  public final RadioButton radio7;

  public final RadioButton radio8;

  public final RadioButton radio9;

  public final RadioButton radio10;

  public final RadioButton radio11;

  public final RadioButton radio12;

  public final TextView titleText;

  public final ShadowLayout shadowLayout;

  /**
   * Twenty-one views follow the three ViewDataBinding arguments, and the RadioButtons must arrive
   * in the same 1-to-12 order as the fields.
   */
  public PreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintText, TextView subtitleText, LinearLayout optionLayout,
      FlowRadioGroup optionGroup, ImageView leftImage, ImageView rightImage,
      ProgressBar progressBar, RadioButton radio1, RadioButton radio2, RadioButton radio3,
      RadioButton radio4, RadioButton radio5, RadioButton radio6, RadioButton radio7,
      RadioButton radio8, RadioButton radio9, RadioButton radio10, RadioButton radio11,
      RadioButton radio12, TextView titleText, ShadowLayout shadowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintText = hintText;
    this.subtitleText = subtitleText;
    this.optionLayout = optionLayout;
    this.optionGroup = optionGroup;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.progressBar = progressBar;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radio4 = radio4;
    this.radio5 = radio5;
    this.radio6 = radio6;
    this.radio7 = radio7;
    this.radio8 = radio8;
    this.radio9 = radio9;
    this.radio10 = radio10;
    this.radio11 = radio11;
    this.radio12 = radio12;
    this.titleText = titleText;
    this.shadowLayout = shadowLayout;
  }
}
