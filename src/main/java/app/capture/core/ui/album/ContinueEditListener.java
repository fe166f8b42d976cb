package app.capture.core.ui.album;

import app.common.base.core.util.AppUtils;
import app.data.local.db.photo.Photo;

import android.text.TextUtils;
import android.view.View;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.album.AlbumActivity;
import com.bravotra.aicapture.ui.dialog.AlertDialog;

/**
 * Runs when the user confirms the paid edit prompt; it checks the current photo and then starts
 * the edit flow by size.
 */
public class ContinueEditListener implements AlertDialog.ButtonClickListener {

    public final AlbumActivity albumActivity;

    public ContinueEditListener(AlbumActivity activity) {
        this.albumActivity = activity;
    }

    @Override
    public void onClick2(View view) {
        // 获取当前选中照片
        Photo photo = albumActivity.photos.get(albumActivity.binding.albumPager.getCurrentItem());
        // A dressed photo with no path, or one with no width (nothing was generated), cannot be
        // edited, so only a toast is shown.
        if ((photo.is_dressing && TextUtils.isEmpty(photo.path)) || photo.width == 0) {
            AppUtils.showToast(albumActivity.getString(R.string.id_generation_failed));
        } else {
            // 1: 编辑
            albumActivity.actionMode = 1;
            // Because actionMode is 1 here, onSizeChosen edits with the size rather than adding
            // it to the cart.
            AlbumActivity.onSizeChosen(albumActivity, photo.title);
        }
    }
}
