/*
 * Gives typed, final access to a title text, two relative layouts and a loading bar from one
 * layout. A subclass supplies the views through the constructor, which passes the root and binding
 * component on to ViewDataBinding.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressLayoutBinding2 extends ViewDataBinding {
    public final TextView titleText;
    public final RelativeLayout contentLayout;
    public final RelativeLayout footerLayout;
    public final ProgressBar loadingBar;
    public ProgressLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , RelativeLayout contentLayout
        , RelativeLayout footerLayout
        , ProgressBar loadingBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.loadingBar = loadingBar;
    }

}
