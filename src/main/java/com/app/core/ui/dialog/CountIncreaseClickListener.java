/*
 * A click listener that treats the dialog's title text as an integer counter, raises it by one and
 * swaps the help icon image. The text must parse as a plain integer, e.g. "3" becomes "4", or
 * parseInt throws NumberFormatException; at Integer.MAX_VALUE the addition wraps around to a
 * negative number.
 */
package com.app.core.ui.dialog;

import app.main.ui.databinding.SettingsPageBinding;

import android.annotation.SuppressLint;
import android.view.View;

import com.bravotra.aicapture.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

//region 数量变更
public class CountIncreaseClickListener implements View.OnClickListener {
    public final IdPhotoColorDialog dialog;

    public CountIncreaseClickListener(IdPhotoColorDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressLint("DefaultLocale")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int count = Integer.parseInt(dialog.binding.titleText.getText().toString());
        dialog.binding.titleText.setText(String.format("%d", count + 1));
        dialog.binding.helpIcon.setImageResource(R.mipmap.icon_preview_camera);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
//endregion
