/*
 * Stands in for a part of the QQ open SDK, which can't be had here, under the name the code in
 * app/auth uses for it: the base of the SDK's API objects: the token they act
 * with, the activity they were started from, and the "pf" channel settings.
 */
package app.open.auth.common;

import android.app.Activity;

import app.open.auth.dialog.AuthToken;

import java.lang.ref.WeakReference;

public class ApiBase {
    public static boolean useDesktopPf;
    public static String pfChannel = "";
    public static String pfVersion = "";
    public static String pfSource = "";

    public final AuthToken token;
    public WeakReference<Activity> activityRef;

    public ApiBase(AuthToken token) {
        this.token = token;
    }
}
