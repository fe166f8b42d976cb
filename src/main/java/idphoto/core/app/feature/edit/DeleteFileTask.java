package idphoto.core.app.feature.edit;

import app.common.base.core.util.AppUtils2;

import android.text.TextUtils;

import com.bravotra.aicapture.ui.edit.EditActivity2;

/**
 * 重置编辑界面，并在路径不为空时删除该文件。<br/>
 * Resets the edit screen and deletes the file at the given path, if any.
 */
public class DeleteFileTask implements Runnable {

    public final LoadStateObserver holder;
    public final MediaInfo info;

    public DeleteFileTask(LoadStateObserver editHolder, MediaInfo mediaInfo) {
        this.holder = editHolder;
        this.info = mediaInfo;
    }

    @Override
    public void run() {
        // The screen is reset first, even when there is no file to delete.
        EditActivity2.onLoadingFinished(holder.activity);
        // Deletion is skipped when the path is null or empty.
        if (!TextUtils.isEmpty(info.path)) {
            AppUtils2.deleteFile(info.path);
        }
    }
}
