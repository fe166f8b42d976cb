package app.core.lib.common.ui;

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.CynoTor_2;
import WRbnwlCys.LMmepgRnAQ.MaxAlehFCq.eKDSHdbPC_2;

// Callback that ignores the activity result
public final class ActivityResultIgnorer extends CynoTor_2 implements eKDSHdbPC_2 {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final ActivityResultIgnorer INSTANCE = new ActivityResultIgnorer();

    @Override
    public Object invoke(Object obj) {
        return WRbnwlCys.CynoTor_2.gkuqaIATi;
    }

    public ActivityResultIgnorer() {
        // Declares one parameter.
        super(1);
    }
}
