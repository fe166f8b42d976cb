/*
 * Click handler that dismisses the dialog it was built with and then reports the click to
 * analytics.
 */
package app.module.core.ui.print;

import android.app.Dialog;
import android.view.View;

import app.main.core.ui.cart.CartAdapter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(CartAdapter helper, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dismissing first means the dialog closes even if the tracking call fails.
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
