/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. The path of the app's own installed package.
 */
package FenveVel.qlfGnWtbt.MaxAlehFCq.ndLWbLU;

import android.content.Context;

public class CynoTor_2 {
    public static String FenveVel(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return null;
        }
        return context.getApplicationInfo().sourceDir;
    }
}
