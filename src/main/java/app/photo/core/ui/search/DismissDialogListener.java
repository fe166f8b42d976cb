/*
 * Click handler that closes a dialog shown on the search screen and then reports the click to
 * Sensors Data; SizeDialogListener attaches it to the size sheet's close icon.
 */
package app.photo.core.ui.search;

import android.app.Dialog;
import android.view.View;

import com.bravotra.aicapture.ui.search.SearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// 关闭对话框的点击监听器
public class DismissDialogListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final Dialog dialog;

    public DismissDialogListener(SearchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any exception from dismiss is swallowed so that the tracking call below still runs.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
