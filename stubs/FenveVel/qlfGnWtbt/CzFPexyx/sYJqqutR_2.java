/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. The SDK's entry object for one app id: holds the
 * open id and access token of a signed-in user (none until a login completes).
 */
package FenveVel.qlfGnWtbt.CzFPexyx;

import android.content.Context;

import FenveVel.qlfGnWtbt.MaxAlehFCq.zHIUD.gkuqaIATi;
import FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx.eKDSHdbPC_2;

public class sYJqqutR_2 {

    public static boolean permissionGranted;

    public final eKDSHdbPC_2 gkuqaIATi_4;
    public final Context context;

    private sYJqqutR_2(String appId, Context context) {
        this.context = context;
        this.gkuqaIATi_4 = new eKDSHdbPC_2(appId);
    }

    /** Creates the entry object for an app id. */
    public static sYJqqutR_2 CzFPexyx(String appId, Context context) {
        return new sYJqqutR_2(appId, context.getApplicationContext());
    }

    /** Records whether the user has granted the SDK's privacy permission. */
    public static void ndLWbLU(boolean granted) {
        permissionGranted = granted;
    }

    /** Logs an SDK call with its name and key-value pairs. */
    public static void gkuqaIATi(String name, Object... keyValues) {
        StringBuilder sb = new StringBuilder(name);
        for (Object o : keyValues) {
            sb.append(' ').append(o);
        }
        FenveVel.qlfGnWtbt.MaxAlehFCq.zHIUD.gkuqaIATi.zHIUD("openSDK_LOG.Tencent", sb.toString());
    }

    /** Sets the open id of the signed-in user. */
    public void rvQfBtsCJ(String openId) {
        gkuqaIATi_4.MaxAlehFCq.openId = openId;
    }

    /** Sets the access token and its lifetime in seconds. */
    public void zHIUD(String accessToken, String expiresIn) {
        gkuqaIATi_4.MaxAlehFCq.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException ignored) {
        }
        gkuqaIATi_4.MaxAlehFCq.expiresAt = System.currentTimeMillis() + seconds * 1000;
    }
}
