/*
 * Holds the fourteen views of one layout: a frame container, a GL surface, preview, crop and close
 * images, a progress bar, four radio buttons and their group, a custom view pager, and top and
 * bottom bars. Concrete subclasses find the views and pass them to the constructor, and each view
 * field is final and set once there. The view model field is the only mutable member and is never
 * assigned in this class, so it stays null until other code sets it.
 */
package app.main.ui.databinding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.edit.EditViewModel;
import com.bravotra.aicapture.widget.CustomViewPager;

public abstract class EditLayoutBinding extends ViewDataBinding {
    public final FrameLayout frameContainer;
    public final RelativeLayout topBar;
    public final GLSurfaceView glSurfaceView;
    public final ImageView previewImage;
    public final ImageView cropImage;
    public final ImageView closeImage;
    public final ProgressBar progressBar;
    public final RadioButton firstRadioButton;
    public final RadioButton secondRadioButton;
    public final RadioButton thirdRadioButton;
    public final RadioButton fourthRadioButton;
    public final RadioGroup radioGroup;
    public final CustomViewPager viewPager;
    public final RelativeLayout bottomBar;
    /**
     * Arguments after the first three are stored in the order given, one per field.
     */
    public EditLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameContainer
        , RelativeLayout topBar
        , GLSurfaceView glSurfaceView
        , ImageView previewImage
        , ImageView cropImage
        , ImageView closeImage
        , ProgressBar progressBar
        , RadioButton firstRadioButton
        , RadioButton secondRadioButton
        , RadioButton thirdRadioButton
        , RadioButton fourthRadioButton
        , RadioGroup radioGroup
        , CustomViewPager viewPager
        , RelativeLayout bottomBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.topBar = topBar;
        this.glSurfaceView = glSurfaceView;
        this.previewImage = previewImage;
        this.cropImage = cropImage;
        this.closeImage = closeImage;
        this.progressBar = progressBar;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.thirdRadioButton = thirdRadioButton;
        this.fourthRadioButton = fourthRadioButton;
        this.radioGroup = radioGroup;
        this.viewPager = viewPager;
        this.bottomBar = bottomBar;
    }

    /**
     * Unlike the views, this field is public and non-final, and nothing here writes it, so it is
     * null until set from outside.
     */
    public EditViewModel mViewModel;
}
