/*
 * Computes rootPath once, when the class loads, from the current process name and the external
 * storage root.
 */
package sdk.core.media.image;

import android.app.Application;
import android.os.Environment;

import java.io.File;

/**
 * Storage root of the open SDK's files: the app's own folder on external storage
 * (Android/data/PACKAGE/files), which the app may write without a storage permission.
 */
public class ImageLoader {

    public static String rootPath = defaultRoot();

    private static String defaultRoot() {
        String packageName = Application.getProcessName();
        // Cutting at the first colon maps a secondary process such as app:remote to the main
        // package's folder. A name that starts with a colon is kept whole because colon must be
        // greater than 0.
        int colon = packageName == null ? -1 : packageName.indexOf(':');
        if (colon > 0) {
            packageName = packageName.substring(0, colon);
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android"
                + File.separator + "data" + File.separator + packageName + File.separator + "files";
    }
}
