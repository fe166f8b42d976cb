/*
 * On each invoke, launches CameraLaunchBlock as a coroutine in the activity's lifecycle scope and
 * returns Unit at once, without waiting for the block.
 */
package app.capture.core.ui;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.bravotra.aicapture.ui.CameraMainActivity;

public final class LaunchCoroutineAction extends Lambda implements Function0 {

    public final CameraMainActivity activity;

    public LaunchCoroutineAction(CameraMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // The default context and start mode are used.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new CameraLaunchBlock(activity, null));
        return Unit.INSTANCE;
    }
}
