/*
 * Exposes the views of one layout as final fields: a frame container, four image controls, a top
 * and a bottom bar, a divider and a hint text. A concrete subclass locates these views in the
 * inflated tree and hands them to the constructor, after which the references never change. This
 * base class only stores them and adds no binding logic of its own.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class CameraLayoutBinding extends ViewDataBinding {
    public final FrameLayout frameContainer;
    public final ImageView backButton;
    public final ImageView flashButton;
    public final ImageView takePicButton;
    public final ImageView switchCameraButton;
    public final LinearLayoutCompat bottomBar;
    public final RelativeLayout topBar;
    public final View divider;
    public final TextView hintText;
    /**
     * Arguments after the first three map one-to-one onto the fields in declaration order.
     */
    public CameraLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameContainer
        , ImageView backButton
        , ImageView flashButton
        , ImageView takePicButton
        , ImageView switchCameraButton
        , LinearLayoutCompat bottomBar
        , RelativeLayout topBar
        , View divider
        , TextView hintText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.backButton = backButton;
        this.flashButton = flashButton;
        this.takePicButton = takePicButton;
        this.switchCameraButton = switchCameraButton;
        this.bottomBar = bottomBar;
        this.topBar = topBar;
        this.divider = divider;
        this.hintText = hintText;
    }

}
