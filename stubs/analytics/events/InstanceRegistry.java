/*
 * Stands in for a part of the HMS analytics SDK, which can't be had here, under the name analytics/events/HiAnalyticsInstance uses for it:
 * the registry of the SDK's instances; Holder.instance is the default instance, none until the
 * SDK is started.
 */
package analytics.events;

import analytics.core.sdk.framework.manager.InstanceConfig;

public final class InstanceRegistry {
    private InstanceRegistry() {
    }

    public static final class Holder {
        public static volatile InstanceConfig instance;

        private Holder() {
        }
    }
}
