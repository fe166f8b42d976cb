/*
 * Runs the start-up work that needs no consent on every process start, then starts the SDKs based
 * on a stored flag.
 */
package common.core.base.app;

import app.common.base.core.util.PreferenceStore;
import app.core.common.local.beauty.BeautyPrefs;
import app.core.lib.common.ui.helper.CacheUtils;
import com.app.core.module.util.ActivityStackTracker;

/**
 * The application class's behaviour: the preference stores and the activity stack tracker first, then the SDKs when the user has
 * already accepted the agreement on an earlier start.
 */
public class DelegateApplication extends SdkInitializer {

    public static final String SP_NAME = "aicapture";

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the CacheUtils.getBoolean check below, which reads through it.
        CacheUtils.init(this, SP_NAME);
        BeautyPrefs.getInstance().store = new PreferenceStore(this, "beauty");
        // Registered during onCreate, so it sees every activity created afterwards.
        ActivityStackTracker.instance = new ActivityStackTracker();
        registerActivityLifecycleCallbacks(ActivityStackTracker.instance);
        // A missing key counts as true, so a fresh install skips initSdks here; only a stored
        // false starts the SDKs at launch.
        if (!CacheUtils.getBoolean("IsFirstIn_0711", true)) {
            initSdks();
        }
    }
}
