/*
 * Holds final references to a banner, its indicator, an image and a title text, so callers can
 * reach all four as fields of one binding object.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;

public abstract class BannerBinding extends ViewDataBinding {
  public final Banner bannerView;

  public final ImageView imageView;

  public final IndicatorView indicatorView;

  public final TextView titleText;

  /**
   * The first three arguments go to ViewDataBinding, and the views are stored by position: banner
   * goes into bannerView and title into titleText.
   */
  public BannerBinding(Object _bindingComponent, View _root, int _localFieldCount, Banner banner,
      ImageView image, IndicatorView indicator, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = banner;
    this.imageView = image;
    this.indicatorView = indicator;
    this.titleText = title;
  }
}
