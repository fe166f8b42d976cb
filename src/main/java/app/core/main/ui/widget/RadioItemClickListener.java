/*
 * Click handler for children of a FlowRadioGroup that keeps a single child checked. It unchecks
 * the previously checked child, then records the clicked view's id as the new checked id through
 * FlowRadioGroup.updateCheckedId.
 */
package app.core.main.ui.widget;

import android.view.View;

import com.bravotra.aicapture.ui.view.FlowRadioGroup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RadioItemClickListener implements View.OnClickListener {
    public final FlowRadioGroup group;

    public RadioItemClickListener(FlowRadioGroup group) {
        this.group = group;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // updatingChecks blocks reentry while this handler changes check states, so a click
        // arriving during that update is tracked but otherwise ignored.
        if (this.group.updatingChecks) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        this.group.updatingChecks = true;
        // -1 means nothing is checked yet; clicking the child that is already checked leaves it
        // untouched.
        if (this.group.checkedId != -1 && this.group.checkedId != view.getId()) {
            this.group.setChildChecked(this.group.checkedId, false);
        }
        this.group.updatingChecks = false;
        FlowRadioGroup.updateCheckedId(this.group, view.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
