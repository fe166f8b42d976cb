/*
 * Runs as a coroutine body. It does the blocking file write on the calling thread, then switches
 * to the UI thread for the dialog and the toast. It always returns Unit, so a failure shows only
 * through the toast and the error log.
 */
package app.base.core.feature.result;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.common.base.core.util.AppUtils2;

import com.bravotra.aicapture.ui.facebecomesclear.PhotoMaskParallelResultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The save of the clarity result (run off the main thread by SaveToAlbumAction): writes the
 * processed photo as a PNG to path, hands it to the media scanner, then closes the loading dialog
 * that the action opened and marks the result saved.
 */
public final class SaveBitmapTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String path;
    public final PhotoMaskParallelResultActivity activity;

    public SaveBitmapTask(String path, PhotoMaskParallelResultActivity activity, Continuation<?> completion) {
        this.path = path;
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        boolean saved = false;
        Bitmap bitmap = activity.getNewBitmap();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // saved stays false if the stream cannot be opened or written, or if compress reports
            // failure.
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            AppUtils2.logError(e);
        }
        // Only a file that was written is announced to the media scanner.
        if (saved) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
        // The UI lambda needs an effectively final copy of saved.
        final boolean result = saved;
        activity.runOnUiThread(() -> {
            // The dialog is dismissed on both outcomes; setSaved runs only on success.
            activity.getLoadingDialog().dismiss();
            if (result) {
                activity.setSaved(true);
                AppUtils2.showToast("图片已保存至相册");
            } else {
                AppUtils2.showToast("保存失败");
            }
        });
        return Unit.INSTANCE;
    }
}
