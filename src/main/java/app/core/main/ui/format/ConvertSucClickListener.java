/*
 * Click handler on the conversion-success screen that opens the album directly with request code
 * 100, the same code ConvertAction uses. It does not ask for permission first, and it then reports
 * the click.
 */
package app.core.main.ui.format;

import android.view.View;

import app.common.base.core.util.AppUtils2;

import com.bravotra.aicapture.ui.format.ConvertSucActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConvertSucClickListener implements View.OnClickListener {
    public final ConvertSucActivity activity;

    public ConvertSucClickListener(ConvertSucActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AppUtils2.openAlbum(this.activity, 100);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
