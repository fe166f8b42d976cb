/*
 * Dismisses the dialog it was built with when the view is tapped, then records the click for
 * analytics; only the dialog is stored.
 */
package app.photo.core.ui.order;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public DismissClickListener(OrderFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
