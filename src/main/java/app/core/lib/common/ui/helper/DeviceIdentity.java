/*
 * Derives two identifiers from the Android ID once per process and keeps them in static fields. It
 * stores them in the device_id.xml preferences so later launches reuse them instead of
 * recomputing. Constructing an instance does the work, and callers then read the static fields.
 */
package app.core.lib.common.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnero.sensors.utils.SensorsUtil;

import java.util.UUID;

public class DeviceIdentity {

    public static String deviceId = null;
    public static String androidIdHash = null;


    public DeviceIdentity(Context context) {
        if (deviceId == null) {
            synchronized (DeviceIdentity.class) {

                SharedPreferences sharedPreferences = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);

                if (deviceId == null) {
                    String androidId = SensorsUtil.getAndroidId(context);

                    // A stored id always wins. When no id is stored and the Android ID is null,
                    // deviceId stays null and nothing is saved, so the next construction tries
                    // again.
                    String deviceIdCache = sharedPreferences.getString("device_id", null);
                    if (deviceIdCache != null) {
                        deviceId = deviceIdCache;
                    } else {
                        if (androidId != null) {
                            deviceId = generateId(context, androidId, "www.idsalt.example");
                            sharedPreferences.edit().putString("device_id", deviceId).apply();
                        }
                    }

                    if (androidIdHash == null) {
                        String androidIdHashCache = sharedPreferences.getString("android_id", null);
                        if (androidIdHashCache != null) {
                            androidIdHash = androidIdHashCache;
                        } else {

                            // This uses the same input and key as deviceId, so when both are
                            // generated in one pass they hold equal strings.
                            androidIdHash = generateId(context, androidId, "www.idsalt.example");
                            sharedPreferences.edit().putString("android_id", androidIdHash).apply();
                        }
                    }
                }
            }
        }
    }

    public final String generateId(Context context, String stringId, String key) {
        String id = "";
        if (stringId != null) {
            // The two int hash codes are sign-extended into the UUID's high and low 64 bits, which
            // gives 32 hex digits once the dashes are removed. For example, a hash of 97 starts
            // the id with 000000000000 0061 and a hash of -1 with ffffffffffffffff.
            UUID uuid = new UUID(stringId.hashCode(), key.hashCode());
            id = uuid.toString().replace("-", "");
        } else {
            id = SensorsUtil.getAndroidId(context);
        }
        return id;
    }


}
