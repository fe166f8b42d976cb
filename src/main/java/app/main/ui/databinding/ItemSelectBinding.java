/*
 * Abstract holder for an item row's eleven views, images, text fields and a selection CheckBox,
 * set once by a subclass after it locates them in the inflated layout; it declares no variables or
 * binding logic of its own.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemSelectBinding extends ViewDataBinding {
  public final ImageView arrowImage;

  public final TextView countText;

  public final CheckBox selectCheckBox;

  public final TextView descText;

  public final TextView extraText;

  public final TextView priceText;

  public final TextView subtitleText;

  public final TextView tagText;

  public final ImageView iconImage;

  public final TextView titleText;

  public final ImageView thumbImage;

  /**
   * Parameter order must match the subclass's call, since several neighbours share the TextView
   * type and a swapped argument would still compile but bind the wrong view.
   */
  public ItemSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, TextView countText, CheckBox selectCheckBox, TextView descText,
      TextView extraText, TextView priceText, TextView subtitleText, TextView tagText,
      ImageView iconImage, TextView titleText, ImageView thumbImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.countText = countText;
    this.selectCheckBox = selectCheckBox;
    this.descText = descText;
    this.extraText = extraText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.tagText = tagText;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.thumbImage = thumbImage;
  }
}
