/*
 * Base binding for a layout with a LinearLayout container, a CardView and three images; the
 * constructor forwards the root and local field count to ViewDataBinding first, then keeps each
 * view in a final field without any null check.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeImageCardBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final CardView card;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final ImageView imageThree;

  public ThreeImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, CardView card, ImageView imageOne, ImageView imageTwo,
      ImageView imageThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.card = card;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
  }
}
