/*
 * Base binding for a layout holding a LinearLayout container, a Button and a WebView; the
 * constructor passes the root and local field count to ViewDataBinding, then stores the three
 * views unchanged.
 */
package app.main.ui.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final Button button;

  public final WebView webView;

  public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, Button button, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.button = button;
    this.webView = webView;
  }
}
