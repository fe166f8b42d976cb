/*
 * Starts printing from the preview screen. It replaces the cart holder's selection with one print
 * item built from the activity's preview config, then opens CartActivity. When the photo's ID size
 * id appears in Settings2.labels, a second, pre-selected item is added with the opposite
 * background.
 */
package app.capture.core.ui.preview;

import app.core.lib.common.Settings2;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import com.braviro.app.data.cart.CartPrintItem;
import app.photo.core.ui.order.OrderState;
import app.module.core.ui.print.CartHolder;

import android.text.TextUtils;
import android.view.View;

import com.bravotra.aicapture.ui.preview.PreViewNewActivity;
import com.bravotra.aicapture.ui.print.CartActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PreviewPrintClickListener implements View.OnClickListener {
    public final PreViewNewActivity activity;

    public PreviewPrintClickListener(PreViewNewActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat taps are ignored, but they are still tracked below.
        if (AppUtils2.canClick()) {
            AppUtils2.trackEvent("", "预览效果", "", "", "马上冲印");
            OrderState.getInstance().fromDetail = true;
            // Clearing first means the cart holds only this photo's items.
            CartHolder.getInstance().selectedItems.clear();
            CartPrintItem printItem = new CartPrintItem();
            printItem.isVisible = activity.useAlternate;
            printItem.idSize = activity.previewConfig.idSize;
            printItem.currentBgColor = activity.previewConfig.photoKey;
            printItem.currentBgColorIndex = activity.selectedIndex;
            printItem.pdCount = activity.previewConfig.widthPx;
            // The image fields are assigned by reference, so both items share the same map and
            // lists with the preview config.
            printItem.images = activity.previewConfig.frontPathMap;
            printItem.composeImages = activity.previewConfig.photoPaths;
            printItem.dressingImages = activity.previewConfig.backgroundPaths;
            printItem.dressingComposeImages = activity.previewConfig.backgroundCutPaths;

            CartHolder.getInstance().selectedItems.add(printItem);

            // For listed sizes, also add a copy with the opposite background color
            for (int i = 0; i < Settings2.labels.length; i++) {
                if (TextUtils.equals(Settings2.labels[i],
                        activity.previewConfig.idSize.id)) {
                    CartPrintItem bean = new CartPrintItem();
                    // Only the extra item is marked selected; the first item leaves isSelected
                    // unset.
                    bean.isSelected = true;
                    bean.isVisible = activity.useAlternate;
                    bean.idSize = activity.previewConfig.idSize;
                    // "蓝" maps to "红"; every other key, including "红", maps to "蓝".
                    if (TextUtils.equals(activity.previewConfig.photoKey, "蓝")) {
                        bean.currentBgColor = "红";
                    } else {
                        bean.currentBgColor = "蓝";
                    }
                    bean.currentBgColorIndex = activity.selectedIndex;
                    bean.pdCount = activity.previewConfig.widthPx;
                    bean.images = activity.previewConfig.frontPathMap;
                    bean.composeImages = activity.previewConfig.photoPaths;
                    bean.dressingImages = activity.previewConfig.backgroundPaths;
                    bean.dressingComposeImages = activity.previewConfig.backgroundCutPaths;

                    CartHolder.getInstance().selectedItems.add(bean);
                    break;
                }
            }

            ActivityNavigator.getInstance().startActivity(activity, CartActivity.class);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
