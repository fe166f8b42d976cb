/*
 * Turns user drags on the beauty seek bar into a stored value for the slot that selectIndex
 * currently names, then passes that slot number and value on to the fragment's ValueSetter.
 * Progress is divided by 100, so progress 45 becomes 0.45f. Changes made by code rather than by
 * the user are ignored, so the SelectIndexObserver moving the bar with setProgress does not write
 * the value back.
 */
package app.main.module.edit.process.facebeauty;

import android.widget.SeekBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BeautySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public BeautySeekBarListener(FaceBeautyFragment fragment) {
        this.fragment = fragment;
    }

    public final FaceBeautyFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        // The 1.0f makes this float division; plain int division would give 0 for every progress
        // below 100. setBeautyValue stores the result in the fragment field for the current slot
        // and in BeautyPrefs.
        FaceBeautyFragment.setBeautyValue(fragment, value * 1.0f / 100);
        // With no view model or index, the value stays unforwarded; setBeautyValue has already
        // skipped storing it for the same reason.
        if (fragment.viewModel == null || fragment.viewModel.selectIndex.getValue() == null) {
            return;
        }
        // Each case reads back the field that setBeautyValue just wrote, so the setter gets the
        // same fraction; an index outside 0 to 4 sends nothing.
        switch (fragment.viewModel.selectIndex.getValue()) {
            case 0:
                // The value is stored even when no ValueSetter is set; only the forwarding is
                // skipped.
                if (fragment.valueSetter == null) {
                    return;
                }
                fragment.valueSetter.onValueChanged(0, fragment.smoothValue);
                break;
            case 1:
                if (fragment.valueSetter == null) {
                    return;
                }
                fragment.valueSetter.onValueChanged(1, fragment.whitenValue);
                break;
            case 2:
                if (fragment.valueSetter == null) {
                    return;
                }
                fragment.valueSetter.onValueChanged(2, fragment.redValue);
                break;
            case 3:
                if (fragment.valueSetter == null) {
                    return;
                }
                fragment.valueSetter.onValueChanged(3, fragment.slimValue);
                break;
            case 4:
                if (fragment.valueSetter == null) {
                    return;
                }
                fragment.valueSetter.onValueChanged(4, fragment.eyeValue);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the seek bar to Sensors Data analytics as a view click once the drag ends.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
