/*
 * No-op callback passed as the second action to the camera-and-storage permission request; invoke
 * does nothing and returns null.
 */
package app.core.main.ui.format;

import com.bravotra.aicapture.ui.format.FormatConvertActivity;

import kotlin.jvm.functions.Function0;

public class CancelAction implements Function0 {
    public final FormatConvertActivity activity;

    public CancelAction(FormatConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
