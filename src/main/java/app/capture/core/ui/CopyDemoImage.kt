/*
 * Copies the camera_demo.png asset into the given file in 8 KB chunks. Any exception is printed
 * and swallowed, so callers must check the file afterwards.
 */
package app.capture.core.ui

import com.bravotra.aicapture.ui.CameraMainActivity
import java.io.File
import java.io.FileOutputStream

class CopyDemoImage(private val file: File, private val activity: CameraMainActivity) {

    fun copy() {
        try {
            val fos = FileOutputStream(file)
            val ins = activity.assets.open("camera_demo.png")
            val buffer = ByteArray(8192)
            var read: Int
            // read returns -1 at end of stream, which ends the loop.
            while (ins.read(buffer).also { read = it } >= 0) {
                fos.write(buffer, 0, read)
            }
            ins.close()
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
