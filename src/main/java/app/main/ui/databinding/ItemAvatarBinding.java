/*
 * Holds three view references for an avatar item: a back button, a shaped avatar image and the
 * constraint-layout root. Each is stored once and exposed as a final field.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemAvatarBinding extends ViewDataBinding {
  public final ImageButton backButton;

  public final ShapeableImageView avatarImage;

  public final ConstraintLayout rootLayout;

  /**
   * After the ViewDataBinding setup, each view argument is stored in the field of the same name.
   */
  public ItemAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ShapeableImageView avatarImage, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.avatarImage = avatarImage;
    this.rootLayout = rootLayout;
  }
}
