/*
 * Lazily builds one shared holder. If App.instance exists at that moment, it constructs a
 * DeviceIdentity from it and copies the static DeviceIdentity.deviceId that this leaves behind.
 */
package app.core.common.local.misc.util;

import app.core.lib.common.ui.helper.DeviceIdentity;

import com.studio.capture.app.App;

public class SingletonHolder {

    public String name;
    /** The device id the app sends with its requests (see DeviceIdentity). */
    public String deviceId;

    public static SingletonHolder instance;

    public static SingletonHolder getInstance() {
        if (instance == null) {
            synchronized (SingletonHolder.class) {
                if (instance == null) {
                    instance = new SingletonHolder();
                    // When App.instance is still null on the first call, deviceId stays null for
                    // good, because later calls return the existing holder without retrying.
                    if (App.instance != null) {
                        new DeviceIdentity(App.instance);
                        instance.deviceId = DeviceIdentity.deviceId;
                    }
                }
            }
        }
        return instance;
    }
}
