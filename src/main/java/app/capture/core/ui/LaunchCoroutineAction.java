package app.capture.core.ui;

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.CynoTor_2;
import WRbnwlCys.LMmepgRnAQ.MaxAlehFCq.gkuqaIATi;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bravotra.aicapture.ui.CameraMainActivity;

/**
 * Launches the camera block in the activity's lifecycle scope, so it is cancelled along with the
 * activity.
 */
public final class LaunchCoroutineAction extends CynoTor_2 implements gkuqaIATi {

    public final CameraMainActivity activity;

    public LaunchCoroutineAction(CameraMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // The 3 marks both optional arguments as defaults, so the default context and start mode
        // are used.
        FenveVel.TzIRuDlp.MaxAlehFCq.CzFPexyx.gkuqaIATi.MaxAlehFCq.gkuqaIATi.VlbUw(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new CameraLaunchBlock(activity, null), 3, null);
        WRbnwlCys.CynoTor_2 result = WRbnwlCys.CynoTor_2.gkuqaIATi;
        return result;
    }
}
