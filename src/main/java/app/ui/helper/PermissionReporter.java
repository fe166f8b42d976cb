/*
 * Opens the system's detail page for this app, and does nothing for a null activity.
 */
package app.ui.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Called when a permission was refused for good (the system no longer asks): sends the user to
 * the app's page in the system settings, where it can still be granted.
 */
public class PermissionReporter {

    public static void report(Activity activity) {
        if (activity == null) {
            return;
        }
        // The settings action needs a "package:" URI that names this app's package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
