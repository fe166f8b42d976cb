/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. The SDK's entry object for
 * one app id: holds the open id and access token of a signed-in user (none until a login
 * completes).
 */
package FenveVel.qlfGnWtbt.CzFPexyx;

import android.content.Context;

import FenveVel.qlfGnWtbt.MaxAlehFCq.zHIUD.SLog;
import FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx.QQAuth;

public class Tencent {

    public static boolean permissionGranted;

    public final QQAuth mQQAuth;
    public final Context context;

    private Tencent(String appId, Context context) {
        this.context = context;
        this.mQQAuth = new QQAuth(appId);
    }

    /** Creates the entry object for an app id. */
    public static Tencent createInstance(String appId, Context context) {
        // This stub makes a new object on every call, whereas the SDK's createInstance keeps one
        // shared instance and returns it again for the same app id.
        return new Tencent(appId, context.getApplicationContext());
    }

    /** Records whether the user has granted the SDK's privacy permission. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** Logs an SDK call with its name and key-value pairs. */
    public static void logApiCall(String name, Object... keyValues) {
        StringBuilder sb = new StringBuilder(name);
        for (Object o : keyValues) {
            sb.append(' ').append(o);
        }
        SLog.i("openSDK_LOG.Tencent", sb.toString());
    }

    /** Sets the open id of the signed-in user. */
    public void setOpenId(String openId) {
        mQQAuth.qqToken.openId = openId;
    }

    /** Sets the access token and its lifetime in seconds. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mQQAuth.qqToken.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException ignored) {
        }
        mQQAuth.qqToken.expiresAt = System.currentTimeMillis() + seconds * 1000;
    }
}
