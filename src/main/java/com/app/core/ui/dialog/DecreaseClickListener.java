/*
 * Lowers the count shown in the color dialog's title by one, never going below 1. The icon image
 * switches when the count reaches 1.
 */
package com.app.core.ui.dialog;

import app.main.ui.databinding.SettingsPageBinding;

import android.annotation.SuppressLint;
import android.view.View;

import com.bravotra.aicapture.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 减少按钮点击监听器
 */
public class DecreaseClickListener implements View.OnClickListener {
    public final IdPhotoColorDialog dialog;

    public DecreaseClickListener(IdPhotoColorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SuppressLint("DefaultLocale")
    @SensorsDataInstrumented
    public void onClick(View v) {
        int count = Integer.parseInt(dialog.binding.titleText.getText().toString());
        count--;
        // Example: "3" becomes 2 and shows the add icon. "2" becomes 1 and shows the other icon.
        // "1" would become 0, so nothing changes and the display stays at 1.
        if (count > 1) {
            dialog.binding.titleText.setText(String.format("%d", count));
            dialog.binding.helpIcon.setImageResource(R.drawable.add_icon);
        } else if (count == 1) {
            dialog.binding.titleText.setText(String.format("%d", count));
            dialog.binding.helpIcon.setImageResource(R.drawable.decrease_icon1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
