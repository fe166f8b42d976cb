/*
 * Abstract holder for an order detail layout: order number, status, date, price, contact and note
 * texts, an item list, two buttons, a progress bar and four plain View fields. A subclass locates
 * the twenty-nine views and passes them once through the constructor. The separate viewModel field
 * is not final and is neither read nor checked here.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.print.PrintOrderDetailViewModel;

public abstract class PrintOrderDetailBinding2 extends ViewDataBinding {
  /**
   * Not assigned by the constructor, so it is null until set.
   */
  public PrintOrderDetailViewModel viewModel;

  public final TextView createTimeText;

  public final View bottomDivider;

  public final View topDivider;

  public final View midDivider;

  public final TextView dateText;

  /**
   * Typed as TextView, unlike the four plain View fields, so only a TextView can fill it.
   */
  public final TextView detailDivider;

  public final TextView nameText;

  /**
   * One of two Button fields with payButton; no click handling is attached in this class.
   */
  public final Button actionButton;

  public final ImageView thumbImage;

  public final View footerDivider;

  public final LinearLayout bottomLayout;

  public final TextView phoneText;

  public final TextView countText;

  public final TextView priceText;

  public final LinearLayout addressLayout;

  public final TextView statusText;

  public final Button payButton;

  public final TextView orderNoText;

  public final TextView payTimeText;

  public final ProgressBar loadingBar;

  public final TextView discountText;

  public final LinearLayout itemsLayout;

  /**
   * The only RecyclerView here; filling it with items is left to code outside this class.
   */
  public final RecyclerView itemList;

  public final TextView noteText;

  public final TextView shippingText;

  public final TextView totalText;

  public final ImageView statusIcon;

  public final LinearLayout summaryLayout;

  public final TextView titleText;

  /**
   * Twenty-nine views follow the three ViewDataBinding arguments; many share the TextView or View
   * type, so the order in the subclass call is all that ties each argument to the right field.
   */
  public PrintOrderDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createTimeText, View bottomDivider, View topDivider, View midDivider,
      TextView dateText, TextView detailDivider, TextView nameText, Button actionButton,
      ImageView thumbImage, View footerDivider, LinearLayout bottomLayout, TextView phoneText,
      TextView countText, TextView priceText, LinearLayout addressLayout, TextView statusText,
      Button payButton, TextView orderNoText, TextView payTimeText, ProgressBar loadingBar,
      TextView discountText, LinearLayout itemsLayout, RecyclerView itemList, TextView noteText,
      TextView shippingText, TextView totalText, ImageView statusIcon, LinearLayout summaryLayout,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createTimeText = createTimeText;
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
    this.midDivider = midDivider;
    this.dateText = dateText;
    this.detailDivider = detailDivider;
    this.nameText = nameText;
    this.actionButton = actionButton;
    this.thumbImage = thumbImage;
    this.footerDivider = footerDivider;
    this.bottomLayout = bottomLayout;
    this.phoneText = phoneText;
    this.countText = countText;
    this.priceText = priceText;
    this.addressLayout = addressLayout;
    this.statusText = statusText;
    this.payButton = payButton;
    this.orderNoText = orderNoText;
    this.payTimeText = payTimeText;
    this.loadingBar = loadingBar;
    this.discountText = discountText;
    this.itemsLayout = itemsLayout;
    this.itemList = itemList;
    this.noteText = noteText;
    this.shippingText = shippingText;
    this.totalText = totalText;
    this.statusIcon = statusIcon;
    this.summaryLayout = summaryLayout;
    this.titleText = titleText;
  }
}
