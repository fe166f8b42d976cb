/*
 * Builds the details-settings intent for this package and starts it from the given activity.
 */
package common.permission.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the user grants or withdraws permissions.
 */
public class PermissionSettingsUtil {

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // When no activity handles the intent, the error is only printed, nothing opens and the
        // caller is not told.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
