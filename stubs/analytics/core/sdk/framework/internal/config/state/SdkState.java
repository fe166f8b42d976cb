/*
 * Stands in for a part of the HMS analytics SDK, which can't be had here, under the name analytics/events/HiAnalyticsInstance uses for it:
 * whether the SDK collects at all (off until whoever starts the SDK turns it on).
 */
package analytics.core.sdk.framework.internal.config.state;

public final class SdkState {
    public static volatile boolean enabled;

    private SdkState() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
