/*
 * Creates one shared instance lazily on the first getInstance call and keeps the context passed to
 * init.
 */
package common.core.app.data.local;

import android.content.Context;

/**
 * Process-wide holder of the size data's context, set by the search screen before it looks
 * sizes up.
 */
public class SizeDataManager {
    public static SizeDataManager instance;

    public Context context;

    /**
     * synchronized, so two first callers racing here cannot both create an instance.
     */
    public static synchronized SizeDataManager getInstance() {
        if (instance == null) {
            instance = new SizeDataManager();
        }
        return instance;
    }

    /**
     * Keeps the application context, not the one passed in, so a passed activity is not retained;
     * context stays null until init runs.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
