/*
 * A check-change listener that maps eleven radio buttons to colour indices 0 to 10 through
 * IdPhotoColorDialog.selectColorItem, with each index being the button's number minus one. Buttons
 * 1–3 clear formatGroup and buttons 4–11 clear modeGroup before selecting. Only events where a
 * button becomes checked change anything. Every event, checked or not, is reported to the
 * analytics helper.
 */
package com.app.core.ui.dialog;

import app.main.ui.databinding.SettingsPageBinding;

import android.annotation.SuppressLint;
import android.widget.CompoundButton;

import com.bravotra.aicapture.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 选项变更监听。
 */
public class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final IdPhotoColorDialog host;

    public OptionCheckListener(IdPhotoColorDialog host) {
        this.host = host;
    }

    /**
     * The switch on resource ids is allowed through this suppression because R ids are not
     * compile-time constants in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecked events skip the switch; if this listener is also attached to buttons in the
        // group that clearCheck empties, those unchecked events reach only the tracking call.
        if (isChecked) {
            switch (button.getId()) {
                case R.id.radiobutton_1:
                    this.host.binding.formatGroup.clearCheck();
                    // Worked case: checking radiobutton_1 clears formatGroup and selects index 0,
                    // while radiobutton_10 below clears modeGroup and selects index 9.
                    IdPhotoColorDialog.selectColorItem(this.host, 0);
                    break;
                case R.id.radiobutton_10:
                    this.host.binding.modeGroup.clearCheck();
                    IdPhotoColorDialog.selectColorItem(this.host, 9);
                    break;
                case R.id.radiobutton_11:
                    this.host.binding.modeGroup.clearCheck();
                    IdPhotoColorDialog.selectColorItem(this.host, 10);
                    break;
                case R.id.radiobutton_2:
                    this.host.binding.formatGroup.clearCheck();
                    IdPhotoColorDialog.selectColorItem(this.host, 1);
                    break;
                case R.id.radiobutton_3:
                    this.host.binding.formatGroup.clearCheck();
                    IdPhotoColorDialog.selectColorItem(this.host, 2);
                    break;
                case R.id.radiobutton_4:
                    this.host.binding.modeGroup.clearCheck();
                    IdPhotoColorDialog.selectColorItem(this.host, 3);
                    break;
                case R.id.radiobutton_5:
                    this.host.binding.modeGroup.clearCheck();
                    IdPhotoColorDialog.selectColorItem(this.host, 4);
                    break;
                case R.id.radiobutton_6:
                    this.host.binding.modeGroup.clearCheck();
                    IdPhotoColorDialog.selectColorItem(this.host, 5);
                    break;
                case R.id.radiobutton_7:
                    this.host.binding.modeGroup.clearCheck();
                    IdPhotoColorDialog.selectColorItem(this.host, 6);
                    break;
                case R.id.radiobutton_8:
                    this.host.binding.modeGroup.clearCheck();
                    IdPhotoColorDialog.selectColorItem(this.host, 7);
                    break;
                case R.id.radiobutton_9:
                    this.host.binding.modeGroup.clearCheck();
                    IdPhotoColorDialog.selectColorItem(this.host, 8);
                    break;
                // A checked button whose id is not listed changes nothing and is only tracked.
                default:
                    break;
            }
        }
        // Runs for every event, so a single user tap that also clears another group can be tracked
        // more than once.
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }
}
