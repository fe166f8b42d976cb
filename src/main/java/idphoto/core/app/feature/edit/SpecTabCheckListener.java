/*
 * Checking the spec tab logs, sends a tracking event and opens page 0, except under the "自定义尺寸"
 * size id. There it does nothing, since page 0 then belongs to the size tab. The click is reported
 * to Sensors Data in every case.
 */
package idphoto.core.app.feature.edit;

import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SpecTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EditActivity2 activity;

    public SpecTabCheckListener(EditActivity2 editActivity) {
        activity = editActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !TextUtils.equals(EditManager.getInstance().idSize.id, "自定义尺寸")) {
            LogHelper.log("规格");
            AppUtils2
                    .trackClickEvent("", "编辑证件照", "", "", "规格");
            activity.binding.editPager.setCurrentItem(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
