package app.capture.core.ui;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bravotra.aicapture.ui.CameraMainActivity;

/**
 * Launches the camera block in the activity's lifecycle scope, so it is cancelled along with the
 * activity.
 */
public final class LaunchCoroutineAction extends Lambda implements Function0 {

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
        Unit result = Unit.INSTANCE;
        return result;
    }
}
