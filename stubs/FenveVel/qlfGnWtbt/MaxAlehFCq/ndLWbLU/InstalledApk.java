/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. The path of the app's own
 * installed package.
 */
package FenveVel.qlfGnWtbt.MaxAlehFCq.ndLWbLU;

import android.content.Context;

public class InstalledApk {
    public static String getPath(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return null;
        }
        return context.getApplicationInfo().sourceDir;
    }
}
