/*
 * Stands in for a part of the HMS analytics SDK, which can't be had here, under the name analytics/events/HiAnalyticsInstance uses for it:
 * the settings of one analytics instance: its tag and the event types it collects.
 */
package analytics.core.sdk.framework.manager;

import java.util.HashSet;
import java.util.Set;

public class InstanceConfig {
    public final String tag;
    public final Set<Integer> types = new HashSet<>();

    public InstanceConfig(String tag, int... types) {
        this.tag = tag;
        for (int type : types) {
            this.types.add(type);
        }
    }

    public boolean isTypeAllowed(int type) {
        return types.contains(type);
    }
}
