package app.capture.core.ui;

import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils;
import app.module.core.ui.print.CartHolder;
import app.photo.core.ui.order.OrderState;
import app.photo.core.util.BitmapHelper;
import com.braviro.app.data.cart.CartPrintItem;
import idphoto.core.app.feature.edit.EditManager;

import android.view.View;

import com.bravotra.aicapture.ui.EPhotoDetailActivity;
import com.bravotra.aicapture.ui.print.CartActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedHashMap;

/**
 * Puts the photo of the order shown into the cart as its only item and opens the cart screen.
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
            OrderState.getInstance().fromDetail = true;
            // The cart is refilled with only the photo shown
            CartHolder.getInstance().selectedItems.clear();
            // The item is the photo of the order shown, as the detail screen has it (its size,
            // background and photo image); the editor's path maps are filled only after an edit in
            // this run.
            String color = BitmapHelper.toChineseColorName(activity.order.getPhoto_bk());
            LinkedHashMap<String, String> photo = new LinkedHashMap<>();
            photo.put(color, activity.order.getPhoto_image());
            CartPrintItem item = new CartPrintItem();
            item.isVisible = editManager.initialized;
            item.idSize = activity.idSize;
            item.currentBgColor = color;
            item.currentBgColorIndex = editManager.sizePosition;
            item.pdCount = editManager.widthPx;
            item.images = photo;
            item.composeImages = photo;
            item.dressingImages = photo;
            item.dressingComposeImages = photo;
            CartHolder.getInstance().selectedItems.add(item);
            // The request argument is 1 when the editor's isEdited flag is set and -1 otherwise,
            // which selects how the cart screen is started.
            if (EditManager.getInstance().isEdited) {
                ActivityNavigator.getInstance().startActivity(this.activity, CartActivity.class, 1);
            } else {
                ActivityNavigator.getInstance().startActivity(this.activity, CartActivity.class, -1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
