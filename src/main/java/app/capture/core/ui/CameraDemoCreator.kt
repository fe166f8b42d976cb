/*
 * Prepares a bundled demo image and opens the editor on it. The image is copied into the cache
 * directory on the IO dispatcher only when it is not already there. It is then recorded in the
 * shared EditManager as a Demo capture before EditActivity2 starts.
 */
package app.capture.core.ui

import app.core.lib.common.Settings2.CaptureSource
import app.common.base.core.util.ActivityNavigator
import app.common.base.core.util.AppUtils2
import idphoto.core.app.feature.edit.EditManager
import com.bravotra.aicapture.ui.CameraMainActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bravotra.aicapture.ui.edit.EditActivity2

class CameraDemoCreator(private val activity: CameraMainActivity) {
    suspend fun createDemo() {
        val file = File(activity.cacheDir, "camera_demo.png")
        if (!file.exists()) {
            withContext(Dispatchers.IO) {
                CopyDemoImage(file, activity).copy()
            }
        }

        // Checked again because a failed copy only logs its error, so the file may still be
        // missing.
        if (!file.exists()) {
            AppUtils2.showToast("制作失败")
            return
        } else {
            val editManager = EditManager.getInstance()
            editManager.originalPath = file.absolutePath
            editManager.captureSource = CaptureSource.Demo
            // 继续进入编辑
            ActivityNavigator.getInstance().startActivity(activity, EditActivity2::class.java)
        }

    }
}
