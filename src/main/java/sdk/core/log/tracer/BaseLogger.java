/*
 * Defines the shared gate for loggers: callers go through log(), which checks the enabled flag and
 * the level mask, and each subclass supplies print() to emit the entry.
 */
package sdk.core.log.tracer;

public abstract class BaseLogger {
    public volatile boolean enabled;
    public DefaultFilter filter;
    public volatile int levelMask;

    public BaseLogger(int defaultLevelMask, boolean defaultEnabled, DefaultFilter defaultFilter) {
        this.levelMask = LogSettings.defaultLevelMask;
        this.enabled = true;
        this.filter = DefaultFilter.DEFAULT;
        this.levelMask = defaultLevelMask;
        this.enabled = defaultEnabled;
        this.filter = defaultFilter;
    }

    public void log(int level, Thread currentThread, long time, String tag, String message, Throwable throwable) {
        // A level passes only if all of its bits are in the mask; with mask 60 (0x3C), level 8
        // passes and level 2 does not.
        if (this.enabled && (level & this.levelMask) == level) {
            print(level, currentThread, time, tag, message, throwable);
        }
    }

    public abstract void print(
            int level, Thread currentThread, long time, String tag, String message, Throwable throwable);
}
