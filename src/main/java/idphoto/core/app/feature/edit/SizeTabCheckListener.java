/*
 * Maps checking the size tab to an editor page. Under the "自定义尺寸" size id it opens page 0;
 * otherwise it sends a tracking event and opens page 1. The click is reported to Sensors Data
 * whether checked or not.
 */
package idphoto.core.app.feature.edit;

import app.common.base.core.util.AppUtils2;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SizeTabCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final EditActivity2 activity;

    public SizeTabCheckListener(EditActivity2 editActivity) {
        activity = editActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An unchecked change moves no page.
        if (isChecked) {
            if (TextUtils.equals(EditManager.getInstance().idSize.id, "自定义尺寸"))
                activity.binding.editPager.setCurrentItem(0);
            else {
                AppUtils2
                        .trackClickEvent("", "编辑证件照", "", "", "美颜");
                activity.binding.editPager.setCurrentItem(1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
