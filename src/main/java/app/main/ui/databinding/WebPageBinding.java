/*
 * Holds final references to a linear root layout, a button, a relative content layout and a
 * WebView of one layout, all assigned once in the constructor.
 */
package app.main.ui.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;

    public final Button actionButton;

    public final RelativeLayout contentLayout;

    public final WebView webView;

    /**
     * rootLayout is stored apart from view, which goes to ViewDataBinding as the binding's root.
     */
    public WebPageBinding(Object obj, View view, int localFieldCount, LinearLayout rootLayout,
                           Button actionButton, RelativeLayout contentLayout, WebView webView) {
        super(obj, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.webView = webView;
    }
}
