/*
 * Receives the result of an EditManager save started from the pay screen. On success it shows a
 * toast, calls navigateToCamera on the activity and opens AlbumActivity. On failure it only shows
 * a toast and leaves the user on the screen.
 */
package client.module.main.ui.abtest;

import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils;
import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.bravotra.aicapture.ui.album.AlbumActivity;

public class SaveAlbumCallback implements EditManager.OnEditFinishListener {

    public final AbTestPayActivity activity;

    public SaveAlbumCallback(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean b) {
        // Loading is cleared before the branch, so the screen becomes touchable again even when
        // saving fails.
        activity.viewModel.setLoadingAndTouchable(false);
        if (b) {
            AppUtils.showToast("\u5df2\u4fdd\u5b58\u5230\u76f8\u518c");
            AbTestPayActivity.navigateToCamera(activity);
            ActivityNavigator.getInstance().startActivity(activity, AlbumActivity.class);
        } else {
            AppUtils.showToast("\u4fdd\u5b58\u7167\u7247\u5931\u8d25!");
        }

    }
}
