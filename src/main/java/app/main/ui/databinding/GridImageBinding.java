/*
 * Keeps final references to the named views of one layout: eleven image views, two linear layouts,
 * a FlowRadioGroup, two radio buttons and two shape layouts. Each field is set once in the
 * constructor and never changes, so callers reach these views through the fields instead of
 * searching the view tree. The base ViewDataBinding receives only the binding component, the root
 * view and the count of observed local fields; everything else is stored here.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.view.FlowRadioGroup;
import com.solnero.widget.ShapeRelativeLayout;

public abstract class GridImageBinding extends ViewDataBinding {

    /**
     * The image fields run first to eleventh in the same order as the constructor's image
     * parameters, so a caller passing views must keep that order.
     */
    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    public final ImageView fourthImage;

    public final ImageView fifthImage;

    public final ImageView sixthImage;

    public final ImageView seventhImage;

    public final ImageView eighthImage;

    public final ImageView ninthImage;

    public final ImageView tenthImage;

    public final ImageView eleventhImage;

    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    /**
     * Declared with the app's FlowRadioGroup type, so callers get that type directly without a
     * cast.
     */
    public final FlowRadioGroup radioGroup;

    public final RadioButton firstRadio;

    public final RadioButton secondRadio;

    public final ShapeRelativeLayout firstShapeLayout;

    public final ShapeRelativeLayout secondShapeLayout;

    /**
     * Arguments are matched by position, and many share a type (eleven ImageViews, two of each
     * layout and radio type). Swapping two of them still compiles but wires the wrong view into a
     * field.
     */
    public GridImageBinding(Object obj, View view, int localFieldCount, ImageView firstImage,
                             ImageView secondImage, ImageView thirdImage, ImageView fourthImage,
                             ImageView fifthImage, ImageView sixthImage, ImageView seventhImage,
                             ImageView eighthImage, ImageView ninthImage, ImageView tenthImage,
                             ImageView eleventhImage, LinearLayout firstLayout, LinearLayout secondLayout,
                             FlowRadioGroup radioGroup, RadioButton firstRadio, RadioButton secondRadio,
                             ShapeRelativeLayout firstShapeLayout, ShapeRelativeLayout secondShapeLayout) {
        // Java requires the super call first; ViewDataBinding keeps the root view and sizes its
        // observed-field table from localFieldCount.
        super(obj, view, localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.eighthImage = eighthImage;
        this.ninthImage = ninthImage;
        this.tenthImage = tenthImage;
        this.eleventhImage = eleventhImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.radioGroup = radioGroup;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.firstShapeLayout = firstShapeLayout;
        this.secondShapeLayout = secondShapeLayout;
    }
}
