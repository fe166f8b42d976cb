/*
 * Moves the edit activity's pager when its button changes state and reports every change, checked
 * or not, as a view click. On becoming checked it goes to page 3, after a log line and a click
 * event.
 */
package idphoto.core.app.feature.edit;

import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BackgroundTabListener implements CompoundButton.OnCheckedChangeListener {
    public final EditActivity2 activity;

    public BackgroundTabListener(EditActivity2 activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The custom-size id sends the pager to page 2 instead, with no log line or click
            // event.
            if (TextUtils.equals(EditManager.get().idSize.id, "自定义尺寸")) {
                activity.binding.editPager.setCurrentItem(2);
            } else {
                LogHelper.log("背景");
                AppUtils2.trackClickEvent("", "编辑证件照", "", "", "背景");
                activity.binding.editPager.setCurrentItem(3);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

}
