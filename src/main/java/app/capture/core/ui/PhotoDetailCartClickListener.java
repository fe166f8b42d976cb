package app.capture.core.ui;

import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils;
import app.capture.core.config.SdkConfig;
import com.braviro.app.data.cart.CartPrintItem;
import app.capture.core.ui.cart.CartManager;
import idphoto.core.app.feature.edit.EditManager;

import android.view.View;

import com.bravotra.aicapture.ui.EPhotoDetailActivity;
import com.bravotra.aicapture.ui.print.CartActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Puts the currently edited photo into the cart as its only item and opens the cart screen.
 */
public class PhotoDetailCartClickListener implements View.OnClickListener {
    public final EPhotoDetailActivity activity;

    public PhotoDetailCartClickListener(EPhotoDetailActivity ePhotoDetailActivity) {
        this.activity = ePhotoDetailActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Repeated fast taps are ignored. Tracking below still runs for them.
        if (AppUtils.isClickAllowed()) {
            EditManager editManager = EditManager.getInstance();
            // Marks the cart as entered from the detail screen before the cart screen is opened.
            SdkConfig.current.fromDetail = true;
            // The cart is refilled with only the photo being edited
            CartManager.getInstance().items.clear();
            // Every size and path field is copied from the editor, so the cart item matches the
            // photo at the moment of the click.
            CartPrintItem item = new CartPrintItem();
            item.title = editManager.title;
            item.sizeText = editManager.sizeText;
            item.backgroundColor = editManager.backgroundColor;
            item.imagePath = editManager.imagePath;
            item.printImagePath = editManager.printImagePath;
            item.widthPx = editManager.widthPx;
            item.heightPx = editManager.heightPx;
            item.widthMm = editManager.widthMm;
            item.heightMm = editManager.heightMm;
            CartManager.getInstance().items.add(item);
            // The request argument is 1 when the editor was opened from the cart and -1 otherwise,
            // which selects how the cart screen is started.
            if (EditManager.getInstance().openedFromCart) {
                ActivityNavigator.getInstance().startActivity(this.activity, CartActivity.class, 1);
            } else {
                ActivityNavigator.getInstance().startActivity(this.activity, CartActivity.class, -1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
