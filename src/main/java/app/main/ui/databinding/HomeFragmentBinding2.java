/*
 * Holds sixteen view references for one layout: six images, four relative layouts, five texts and
 * a constraint-layout root. The constructor sets each one once and none is ever reassigned. The
 * class keeps no other state and applies no bindings itself, so anything that fills these views
 * reads them directly as public fields.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HomeFragmentBinding2 extends ViewDataBinding {
  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public final ImageView imageThird;

  public final ImageView imageFourth;

  public final ImageView imageFifth;

  public final ImageView imageSixth;

  public final RelativeLayout layoutFirst;

  public final RelativeLayout layoutSecond;

  public final RelativeLayout layoutThird;

  public final RelativeLayout layoutFourth;

  public final ConstraintLayout layoutRoot;

  public final TextView textFirst;

  public final TextView textSecond;

  public final TextView textThird;

  public final TextView textFourth;

  public final TextView textFifth;

  /**
   * Arguments are positional and many share a type. A caller that swaps two of them, for example
   * imageSecond and imageThird, still compiles, but the fields then point at the wrong views. Keep
   * the order images, relative layouts, root, texts.
   */
  public HomeFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageFirst, ImageView imageSecond, ImageView imageThird, ImageView imageFourth,
      ImageView imageFifth, ImageView imageSixth, RelativeLayout layoutFirst,
      RelativeLayout layoutSecond, RelativeLayout layoutThird, RelativeLayout layoutFourth,
      ConstraintLayout layoutRoot, TextView textFirst, TextView textSecond, TextView textThird,
      TextView textFourth, TextView textFifth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.imageSixth = imageSixth;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.layoutRoot = layoutRoot;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
  }
}
