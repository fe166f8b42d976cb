/*
 * Shows a toast for the save result: true reports the photo was saved to the phone album, false
 * reports the export failed, and null shows nothing.
 */
package app.capture.core.ui.album;

import app.common.base.core.util.AppUtils;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.album.AlbumActivity;

public class SaveResultObserver implements Observer {

    public final AlbumActivity albumActivity;

    public SaveResultObserver(AlbumActivity activity) {
        this.albumActivity = activity;
    }

    @Override
    public void onChanged(Object o) {
        Boolean result = (Boolean) o;
        if (result != null) {
            AppUtils.showToast(result ? "已保存到手机相册" : "导出照片失败");
        }
    }
}
