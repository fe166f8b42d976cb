/*
 * Holds typed references to the fourteen views of a toolbar-style layout, including a
 * CommonTabLayout, so that subclasses can reach them directly. Each reference is assigned once in
 * the constructor and never changes.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.CommonTabLayout;

public abstract class EditToolbarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final EditText searchField;
    @NonNull
    public final TextView footerText;

    public EditToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout headerLayout, TextView titleText, TextView subtitleText,
            LinearLayout contentLayout, EditText inputField, TextView hintText,
            ImageView leftIcon, Button actionButton, ImageView rightIcon,
            ImageView closeIcon, @NonNull CommonTabLayout tabLayout, TextView counterText,
            EditText searchField, TextView footerText) {
        // The first three arguments go straight to ViewDataBinding; _localFieldCount is the number
        // of observable fields a subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.inputField = inputField;
        this.hintText = hintText;
        this.leftIcon = leftIcon;
        this.actionButton = actionButton;
        this.rightIcon = rightIcon;
        this.closeIcon = closeIcon;
        this.tabLayout = tabLayout;
        this.counterText = counterText;
        this.searchField = searchField;
        this.footerText = footerText;
    }
}
