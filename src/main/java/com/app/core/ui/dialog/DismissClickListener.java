/*
 * Closes the color dialog without applying any choice, then records the click.
 */
package com.app.core.ui.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 取消按钮点击监听器
 */
public class DismissClickListener implements View.OnClickListener {
    public final IdPhotoColorDialog dialog;

    public DismissClickListener(IdPhotoColorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
