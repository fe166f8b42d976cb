/*
 * Holds references to the views of a camera overlay: a FlushModeButton, eight ImageViews, two
 * bars, a dim overlay, a preview SurfaceView and three text labels, all under a root FrameLayout.
 * A subclass supplies the views after mapping the inflated tree. The constructor assigns each
 * final field exactly once in parameter order, so the subclass's argument order must match this
 * parameter list.
 */
package app.main.ui.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.camera.CameraViewModel;
import com.bravotra.aicapture.widget.exp.FlushModeButton;

public abstract class CameraOverlayBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FlushModeButton flushModeButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView overlayIcon;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final View dimOverlay;

  @NonNull
  public final SurfaceView previewSurface;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView counterText;

  /**
   * Unlike the view fields it is mutable and left null by the constructor, so code reading it must
   * cope with it being unset.
   */
  public CameraViewModel viewModel;

  public CameraOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame, FlushModeButton flushModeButton, ImageView leftIcon,
      ImageView rightIcon, ImageView topIcon, ImageView bottomIcon, ImageView centerIcon,
      ImageView extraIcon, ImageView closeIcon, ImageView overlayIcon, RelativeLayout topBar,
      RelativeLayout bottomBar, View dimOverlay, SurfaceView previewSurface, TextView hintText,
      TextView statusText, TextView counterText) {
    // The parent constructor must run before any field is assigned, and receives the local field
    // count that sizes its observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.flushModeButton = flushModeButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.topIcon = topIcon;
    this.bottomIcon = bottomIcon;
    this.centerIcon = centerIcon;
    this.extraIcon = extraIcon;
    this.closeIcon = closeIcon;
    this.overlayIcon = overlayIcon;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.dimOverlay = dimOverlay;
    this.previewSurface = previewSurface;
    this.hintText = hintText;
    this.statusText = statusText;
    this.counterText = counterText;
  }
}
