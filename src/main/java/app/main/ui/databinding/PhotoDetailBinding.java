/*
 * Holds references to the views of a photo detail layout: thirteen TextViews, two plain View
 * fields, two ImageViews, a ProgressBar and a RelativeLayout. The constructor stores each argument
 * in its final field once, after the parent constructor has run. A public viewModel field of type
 * EPhotoDetailViewModel is left for later assignment. Nothing here writes data to the views; a
 * subclass supplies them from the inflated layout.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.EPhotoDetailViewModel;

public abstract class PhotoDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final TextView modelText;

  @NonNull
  public final TextView exifText;

  @NonNull
  public final TextView lensText;

  @NonNull
  public final TextView focalText;

  @NonNull
  public final TextView apertureText;

  @NonNull
  public final TextView shutterText;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView editText;

  /**
   * Mutable and not touched by the constructor, so it stays null until assigned elsewhere.
   */
  public EPhotoDetailViewModel viewModel;

  /**
   * Same-typed arguments, most of them TextViews, can be swapped by a caller without any error,
   * which would store a view in the wrong field, so argument order must match the subclass
   * exactly.
   */
  public PhotoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View leftDivider, View rightDivider, TextView dateText, TextView sizeText,
      TextView pathText, TextView modelText, TextView exifText, TextView lensText,
      TextView focalText, TextView apertureText, TextView shutterText, ImageView photoImage,
      ProgressBar loadingBar, RelativeLayout infoContainer, ImageView shareIcon, TextView tagText,
      TextView noteText, TextView editText) {
    // The parent is initialised first with the local field count, before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.dateText = dateText;
    this.sizeText = sizeText;
    this.pathText = pathText;
    this.modelText = modelText;
    this.exifText = exifText;
    this.lensText = lensText;
    this.focalText = focalText;
    this.apertureText = apertureText;
    this.shutterText = shutterText;
    this.photoImage = photoImage;
    this.loadingBar = loadingBar;
    this.infoContainer = infoContainer;
    this.shareIcon = shareIcon;
    this.tagText = tagText;
    this.noteText = noteText;
    this.editText = editText;
  }
}
