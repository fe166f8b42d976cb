/*
 * Holds references to the views of a list item layout: eight TextViews, two ImageViews, one
 * LinearLayout and two RelativeLayouts. The constructor takes them in a fixed order that mixes
 * view types and stores each in its final field. It reads no data from them, so no view is filled
 * in here.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final RelativeLayout actionContainer;

  @NonNull
  public final RelativeLayout badgeContainer;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView thumbImage;

  /**
   * Because same-typed views sit at several positions, a subclass that misorders arguments of one
   * type, such as titleText and subtitleText, gets no error but a view in the wrong field.
   */
  public ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconImage, TextView subtitleText, TextView priceText,
      TextView dateText, TextView statusText, LinearLayout infoLayout, TextView countText,
      TextView noteText, RelativeLayout actionContainer, RelativeLayout badgeContainer,
      TextView amountText, ImageView thumbImage) {
    // The parent must run before the fields are assigned and is given the local field count for
    // its observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.infoLayout = infoLayout;
    this.countText = countText;
    this.noteText = noteText;
    this.actionContainer = actionContainer;
    this.badgeContainer = badgeContainer;
    this.amountText = amountText;
    this.thumbImage = thumbImage;
  }
}
