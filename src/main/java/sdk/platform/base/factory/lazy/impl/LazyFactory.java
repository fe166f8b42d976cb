/*
 * Derives its values from the running process on every call instead of caching them.
 */
package sdk.platform.base.factory.lazy.impl;

import android.app.Application;
import android.text.TextUtils;

/**
 * Values the open SDK reads lazily from the running app.
 */
public class LazyFactory {

    /**
     * The prefix of the SDK's version log line: the app's package (the main process name without
     * a ":process" suffix), or "" while it is not known.
     */
    public static String getLogPrefix() {
        String name = Application.getProcessName();
        // TextUtils.isEmpty treats a null name and an empty name alike.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int colon = name.indexOf(':');
        // For example, "app:push" gives "app", while a name with no colon is returned as it is.
        return colon > 0 ? name.substring(0, colon) : name;
    }
}
