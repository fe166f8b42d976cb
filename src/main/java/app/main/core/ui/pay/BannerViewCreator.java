/*
 * Builds each page of the payment screen's banner by inflating one item layout and filling its
 * image view. Positions 0, 1 and 2 get their own image resources. Every other position, including
 * one above 2 or a negative one, falls back to a single default image. The obj argument is not
 * read.
 */
package app.main.core.ui.pay;

import com.to.aboomy.banner.Banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;

public class BannerViewCreator implements Banner.HolderCreator {
    public final VipPaymentActivity activity;

    public BannerViewCreator(VipPaymentActivity vipPaymentActivity) {
        this.activity = vipPaymentActivity;
    }

    @Override
    public View createView(Context context, int position, Object obj) {
        View inflate = View.inflate(context, 2131493147, null);
        ImageView imageView = (ImageView) inflate.findViewById(2131296739);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int resId = 2131624258;
        if (position == 0) {
            resId = 2131624255;
        } else if (position == 1) {
            resId = 2131624256;
        } else if (position == 2) {
            resId = 2131624257;
        }
        imageView.setImageResource(resId);
        return inflate;
    }
}
