/*
 * A Runnable that reads the file's EXIF orientation and rewrites the file rotated when the angle
 * is not zero. It always calls callback.onComplete afterwards, whether the rotation happened, was
 * skipped or failed with an IOException. It does file and bitmap work, so it suits a background
 * thread.
 */
package app.core.main.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.app.core.module.util.ImageCopyCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns a picked photo upright in its file, by the angle its EXIF orientation gives (3, 6 and 8
 * are 180, 90 and 270 degrees), then tells the callback. An unreadable photo is left as it is.
 */
public class ImageRotateTask implements Runnable {

    public final String path;
    public final ImageCopyCallback callback;

    public ImageRotateTask(String path, ImageCopyCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations count. Any other orientation, including the mirrored
            // ones, gives 0 and leaves the file untouched.
            int angle = orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            // Decoding is skipped for angle 0, and a null decode result also skips the rewrite.
            Bitmap bitmap = angle == 0 ? null : BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The format follows the extension, ignoring case: "IMG.PNG" stays PNG, and
                // anything else is written as JPEG at quality 95.
                Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                // The rewritten file carries no EXIF orientation, so it is not turned twice.
                try (OutputStream out = new FileOutputStream(path)) {
                    upright.compress(format, 95, out);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        callback.onComplete();
    }
}
