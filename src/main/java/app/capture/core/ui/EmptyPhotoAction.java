/*
 * Function0 bound to a detail activity whose invoke has no effect and returns null.
 */
package app.capture.core.ui;

import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.ui.EPhotoDetailActivity;

public class EmptyPhotoAction implements Function0 {
    public final EPhotoDetailActivity activity;

    public EmptyPhotoAction(EPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
