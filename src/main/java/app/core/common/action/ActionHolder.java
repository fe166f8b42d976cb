package app.core.common.action;

import WRbnwlCys.CynoTor_2;
import WRbnwlCys.LMmepgRnAQ.MaxAlehFCq.gkuqaIATi;
import WRbnwlCys.LMmepgRnAQ.CzFPexyx.WRbnwlCys_2;

/**
 * Wraps an action with a separately set timestamp.
 */
public final class ActionHolder {
    public final gkuqaIATi<CynoTor_2> action;
    public long timestamp;

    public ActionHolder(gkuqaIATi<CynoTor_2> action) {
        // Called with the name "action" before assignment, so a rejected argument never reaches
        // the field.
        WRbnwlCys_2.zHIUD(action, "action");
        this.action = action;
    }
}
