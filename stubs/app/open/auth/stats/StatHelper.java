/*
 * Stands in for a part of the QQ open SDK, which can't be had here, under the name the code in
 * app/auth uses for it: the bridge to the optional Tencent statistics service, which the caller
 * wires up by reflection. The service is not in this app, so nothing is ever started here.
 */
package app.open.auth.stats;

import android.content.Context;

import app.open.auth.dialog.AuthToken;

import java.lang.reflect.Method;

public class StatHelper {
    public static Class<?> statConfigClass;
    public static Class<?> statServiceClass;
    public static Method reportQqMethod;
    public static Method trackCustomEventMethod;
    public static Method setEnableStatServiceMethod;
    public static boolean isStarted;

    /** Enables the service for the token's app when its setter was found. */
    public static void updateEnabled(Context context, AuthToken token) {
        if (setEnableStatServiceMethod == null || statConfigClass == null) {
            return;
        }
        try {
            setEnableStatServiceMethod.invoke(statConfigClass, token != null && token.appId != null);
        } catch (Exception ignored) {
        }
    }
}
