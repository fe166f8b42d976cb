/*
 * Handles toggling of the beauty-and-outfit option on the pay screen. When the edit state has
 * neither a retake nor a background, it unchecks the toggle and shows a dialog whose negative
 * button leaves for the editor. Otherwise it refills the price adapter with one image path per
 * color of the current ID size, swaps the preview image and spec text, and stores a photo count
 * parsed from that spec. Prices are refreshed through AbTestPayActivity.refreshPrice at the start
 * and again when the dialog closes.
 */
package client.module.main.ui.abtest;

import android.view.View;
import android.widget.CompoundButton;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.bravotra.aicapture.ui.dialog.AlertDialog;
import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.lib.common.ui.BaseDialogFragment;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import idphoto.core.app.feature.edit.EditManager;
import app.image.loader.ImageLoader;
import com.bumptech.glide.RequestManager;

public class OutfitCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AbTestPayActivity activity;

    public OutfitCheckListener(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Runs before either branch, so the price is refreshed even when the toggle is then
        // undone.
        AbTestPayActivity.refreshPrice(activity);

        // Without a retake or a background, offer to open the editor instead
        if (!EditManager.getInstance().isRetake && !EditManager.getInstance().hasBackground) {

            // Leaves the option unchecked while the dialog is shown.
            view.setChecked(false);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder();
            dialogBuilder.message = "是否去换装?";
            dialogBuilder.negativeText = "去换装";
            dialogBuilder.negativeTextColor = activity.getResources().getColor(R.color.editColor);
            dialogBuilder.negativeListener = new AlertDialog.ButtonClickListener() {
                @Override
                public void onClick2(View view2) {
                    // Finishing first removes this screen from the back stack, so backing out of
                    // the editor does not return here.
                    activity.finish();

                    ActivityNavigator.getInstance().startActivity(activity, EditActivity2.class);
                }
            };

            BaseDialogFragment dialog = dialogBuilder.build();
            dialog.dismissListener = new BaseDialogFragment.DismissListener() {
                @Override
                public void onDismiss() {
                    // Recomputes the price however the dialog closes, since the check was undone
                    // above.
                    AbTestPayActivity.refreshPrice(activity);
                }
            };
            dialog.show(activity.getSupportFragmentManager(), "dialog");

        } else {

            activity.loadSampleImages();
            // Cleared before the loop so paths from the previous state are not kept alongside the
            // new ones.
            activity.priceAdapter.clearItems();
            if (isChecked) {

                AppUtils2.trackEvent("", "保存电子照", "", "", "美颜和换装");

                activity.binding.text6.setText(activity.photoSpecs.beautySpec);

                // Each selected key is looked up in backgroundPaths; a key missing from it adds
                // a null item.
                for (int i = 0; i < EditManager.getInstance().idSize.colors.size(); i++) {
                    activity.priceAdapter.addItem(EditManager.getInstance().backgroundPaths.get(EditManager.getInstance().idSize.colors.get(i)));
                }

                RequestManager requestManager = ImageLoader.with(activity.binding.image3);
                // The preview shows the cut-out image for the current photo key; the unchecked
                // branch loads the plain photo for the same key instead.
                requestManager.load(activity.payData.backgroundCutPaths.get(activity.payData.photoKey))
                        .into(activity.binding.image3);

                // Only the first number parsed from the spec text is kept; PngFormatListener
                // compares it with 300.
                activity.photoCount = AppUtils2.parseNumbers(activity.photoSpecs.beautySpec)[0];

            } else {

                activity.binding.text6.setText(activity.photoSpecs.plainSpec);

                for (int i = 0; i < EditManager.getInstance().idSize.colors.size(); i++) {
                    activity.priceAdapter.addItem(EditManager.getInstance().frontPathMap.get(EditManager.getInstance().idSize.colors.get(i)));
                }

                RequestManager requestManager2 = ImageLoader.with(activity.binding.image3);
                requestManager2.load(activity.payData.photoPaths.get(activity.payData.photoKey))
                        .into(activity.binding.image3);

                activity.photoCount = AppUtils2.parseNumbers(activity.photoSpecs.plainSpec)[0];
            }

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
