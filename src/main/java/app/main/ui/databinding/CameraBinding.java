/*
 * Holds direct references to the views of a camera screen: a frame container, four ImageViews, top
 * and bottom bars, a shutter overlay, a preview SurfaceView and a timer label. A subclass passes
 * the views it finds in the inflated layout to the constructor. The constructor stores each one in
 * a final field once, so callers reach the views without further lookups.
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

public abstract class CameraBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView flashIcon;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final ImageView captureIcon;

  @NonNull
  public final ImageView galleryIcon;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final View shutterOverlay;

  @NonNull
  public final SurfaceView previewSurface;

  @NonNull
  public final TextView timerText;

  /**
   * Not final and not set by the constructor, so it stays null until something assigns it.
   */
  public CameraViewModel viewModel;

  public CameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, ImageView flashIcon, ImageView switchIcon,
      ImageView captureIcon, ImageView galleryIcon, RelativeLayout topBar,
      RelativeLayout bottomBar, View shutterOverlay, SurfaceView previewSurface,
      TextView timerText) {
    // The parent runs first with the local field count, which sizes how many observable fields a
    // subclass may track.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.flashIcon = flashIcon;
    this.switchIcon = switchIcon;
    this.captureIcon = captureIcon;
    this.galleryIcon = galleryIcon;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.shutterOverlay = shutterOverlay;
    this.previewSurface = previewSurface;
    this.timerText = timerText;
  }
}
