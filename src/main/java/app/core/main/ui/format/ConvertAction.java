/*
 * Callback passed as the first action to the permission request in ConvertClickListener: it opens
 * the device album from the format-conversion activity with request code 100, then returns null.
 */
package app.core.main.ui.format;

import app.common.base.core.util.AppUtils2;

import com.bravotra.aicapture.ui.format.FormatConvertActivity;

import kotlin.jvm.functions.Function0;

public class ConvertAction implements Function0 {
    public final FormatConvertActivity activity;

    public ConvertAction(FormatConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        AppUtils2.openAlbum(this.activity, 100);
        return null;
    }
}
