/*
 * Abstract holder for a layout built around a ShadowLayout, with 30 view references: titles, check
 * boxes, an input field, two kinds of radio group, four radio buttons, images, linear layouts, a
 * progress bar, two lists, a scroll view, seven text views and the ShadowLayout itself. A subclass
 * maps the layout and supplies every view. This constructor stores each argument in the field of
 * the same name and passes the component, root and observable-field count to ViewDataBinding. No
 * variables or binding logic live here.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.view.FlowRadioGroup;
import com.bravotra.aicapture.widget.ShadowLayout;

/**
 * All fields are final, so each view must be supplied at construction and cannot be replaced
 * later.
 */
public abstract class ShadowLayoutBinding extends ViewDataBinding {

    // views
    public final TextView titleText;
    public final TextView subtitleText;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    public final EditText inputEdit;
    /**
     * optionGroup is a FlowRadioGroup and is a separate view from radioGroup below. Each one holds
     * its own selection.
     */
    public final FlowRadioGroup optionGroup;
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final ProgressBar progressBar;
    public final RadioButton radioButton1;
    public final RadioButton radioButton2;
    public final RadioButton radioButton3;
    public final RadioButton radioButton4;
    public final RadioGroup radioGroup;
    public final RecyclerView recyclerView1;
    public final RecyclerView recyclerView2;
    public final NestedScrollView scrollView;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final ShadowLayout shadowLayout;

    /**
     * Arguments are positional and many share a type, so swapping two TextViews or RadioButtons
     * compiles without error but binds the wrong view. Callers must follow this exact order.
     */
    public ShadowLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleText
            , TextView subtitleText
            , CheckBox checkBox1
            , CheckBox checkBox2
            , CheckBox checkBox3
            , EditText inputEdit
            , FlowRadioGroup optionGroup
            , ImageView image1
            , ImageView image2
            , ImageView image3
            , LinearLayout layout1
            , LinearLayout layout2
            , LinearLayout layout3
            , ProgressBar progressBar
            , RadioButton radioButton1
            , RadioButton radioButton2
            , RadioButton radioButton3
            , RadioButton radioButton4
            , RadioGroup radioGroup
            , RecyclerView recyclerView1
            , RecyclerView recyclerView2
            , NestedScrollView scrollView
            , TextView text1
            , TextView text2
            , TextView text3
            , TextView text4
            , TextView text5
            , TextView text6
            , TextView text7
            , ShadowLayout shadowLayout
    ) {
        // localFieldCount sizes the library's table of observed fields for the subclass.
        super(bindingComponent, root
                , localFieldCount
        );
        // Each argument is stored as given with no null check, so a view that is absent from the
        // layout stays null here.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.inputEdit = inputEdit;
        this.optionGroup = optionGroup;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.progressBar = progressBar;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.radioGroup = radioGroup;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.scrollView = scrollView;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.shadowLayout = shadowLayout;
    }

}
