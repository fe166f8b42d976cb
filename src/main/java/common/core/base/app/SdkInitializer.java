package common.core.base.app;

import com.studio.capture.app.App;

/**
 * The application's shared state and the SDKs that start only once the user has accepted the
 * agreement (initSdks). SdkInitializer.instance is the running application.
 */
public class SdkInitializer extends App {

    public static SdkInitializer instance;

    // Set by the screens that pay or save; -1 means nothing pending.
    public int payStatus = -1;
    public int lastStatus = -1;
    public int configCode;
    public boolean isFirstLaunch = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Starts the SDKs that need the user's consent; called after the agreement is accepted, and
     * again when a screen is restored in a new process.
     */
    public void initSdks() {
    }
}
