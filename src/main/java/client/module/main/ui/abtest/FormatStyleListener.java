/*
 * Restyles the two format radio buttons when the group's checked button changes, then reports the
 * change to Sensors analytics. Text color is set through bindings from static AbTestPayActivity
 * accessors, while typeface is set through the activity's own binding field.
 */
package client.module.main.ui.abtest;

import android.graphics.Typeface;
import android.widget.RadioGroup;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.main.ui.databinding.ShadowLayoutBinding;

public class FormatStyleListener implements RadioGroup.OnCheckedChangeListener {
    public final AbTestPayActivity activity;

    public FormatStyleListener(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checked ids other than the JPG and PNG buttons match neither case and only reach the
        // tracking call.
        switch (checkedId) {
            case R.id.rb_select_jpg:
                ((ShadowLayoutBinding) AbTestPayActivity.getCheckoutBinding(activity)).radioButton3.setTextColor(activity.getResources().getColor(R.color.colorRad));
                activity.binding.radioButton3.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case R.id.rb_select_png:
                ((ShadowLayoutBinding) AbTestPayActivity.getPriceBinding(activity)).radioButton4.setTextColor(activity.getResources().getColor(R.color.colorRad));
                activity.binding.radioButton4.setTypeface(Typeface.DEFAULT_BOLD);
                activity.binding.radioButton3.setTypeface(Typeface.DEFAULT);
                break;
        }

        // Runs after the switch, so every change is tracked whichever case matched.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}
