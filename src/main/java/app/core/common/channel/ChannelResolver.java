/*
 * Resolves the app's channel name. It asks ChannelUtil first, and only when that returns an empty
 * string does it read the SENSORS_CHANNEL entry from the application's manifest meta-data. If that
 * lookup throws, the exception is logged and the empty string is returned.
 */
package app.core.common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.utils.ChannelUtil;

public class ChannelResolver {
    // Class initialisation touches the login type and creates a main-thread handler.
    static {
        HdLoginType type = HdLoginType.Others;
        new Handler(Looper.getMainLooper());
    }

    public static String getChannel(Context context) {
        String channel = ChannelUtil.getChannel(context, "");
        if (!channel.isEmpty()) {
            return channel;
        }
        Log.w("qzh", "localChannelName is null get from meta-data");
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo && null != appInfo.metaData) {
                // String.valueOf turns a missing key into the four-letter text "null" rather than
                // a null reference, so callers can get that string back.
                channel = String.valueOf(appInfo.metaData.get("SENSORS_CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qzh", "get channel name fail");
        }
        return channel;
    }
}
