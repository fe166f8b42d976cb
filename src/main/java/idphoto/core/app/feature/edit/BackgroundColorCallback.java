/*
 * Handles a background color pick in the background panel. When the pick is a user action on the
 * right editor page, it shows a loading dialog and asks the view model for a bitmap with that
 * background. It then hands the beauty fragment a solid or gradient scene update on a pooled
 * thread. A timer, not the background work, closes the dialog.
 */
package idphoto.core.app.feature.edit;

import app.photo.beauty.BeautyEditFragment;
import FenveVel.CynoTor.MaxAlehFCq.SceneUpdateTask;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.photo.core.util.BitmapHelper;
import app.main.core.ui.edit.background.BackgroundEditFragment;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

public class BackgroundColorCallback implements BackgroundEditFragment.Listener {
    public final BackgroundEditFragment colorDialog;
    public final EditActivity2 activity;

    public BackgroundColorCallback(EditActivity2 editActivity, BackgroundEditFragment backgroundEditFragment) {
        activity = editActivity;
        colorDialog = backgroundEditFragment;
    }

    @Override
    public void onColorSelected(String color) {
        LogHelper.log("select bg color = " + color);
        // Acts only on a visible panel with a user-made pick, on page 3, or on page 2 when the
        // size id is "自定义尺寸"; clearing userSelected next makes a later programmatic color change
        // pass through unhandled.
        if (colorDialog.getUserVisibleHint() && activity.binding.editPager.getCurrentItem() == 3 && colorDialog.userSelected ||
                colorDialog.getUserVisibleHint() && activity.binding.editPager.getCurrentItem() == 2 && colorDialog.userSelected && TextUtils.equals(EditManager.getInstance().idSize.id, "自定义尺寸")) {
            colorDialog.userSelected = false;
            activity.loadingDialog = AppUtils2.createLoadingDialog(activity);
            activity.loadingDialog.getWindow().setDimAmount(0.0F);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();
            activity.viewModel.createBitmapWithBackground(color);
            BeautyEditFragment beautyFragment = activity.beautyFragment;
            int[] colors = BitmapHelper.colorsForName(color);
            boolean isGradient = false;
            // One color gives a solid fill and two give a gradient, e.g. a two-entry result sets
            // isGradient; an empty or three-color result skips the scene update and shows the
            // toast instead.
            if (colors.length > 0 && 2 >= colors.length) {
                // Two colors make a gradient background
                if (2 == colors.length) {
                    isGradient = true;
                }
                int width = beautyFragment.container.getWidth();
                int height = beautyFragment.container.getHeight();
                if (isGradient) {
                    beautyFragment.cachedBitmap = beautyFragment.createGradientBitmap(width, height, colors);
                }
                ThreadPoolUtils.executeEx(new SceneUpdateTask(beautyFragment, isGradient, colors));
            } else {
                Toast.makeText(beautyFragment.getContext(), "Parameter color's length must be in [1, 2]!", Toast.LENGTH_SHORT).show();
            }
            // The dialog closes 900 ms after the pick whether or not the bitmap work has finished;
            // the null and showing checks cover a dialog already dismissed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                }
            }, 900L);
        }
    }
}
