/*
 * Maps checking the outfit tab to an editor page. Under the "自定义尺寸" size id it opens page 1
 * instead of 2, the same one-page shift the size and spec tab listeners apply for that size.
 * Otherwise it logs and sends a tracking event first.
 */
package idphoto.core.app.feature.edit;

import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OutfitTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EditActivity2 activity;

    public OutfitTabCheckListener(EditActivity2 editActivity) {
        activity = editActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (TextUtils.equals(EditManager.getInstance().idSize.id, "自定义尺寸"))
                activity.binding.editPager.setCurrentItem(1);
            else {
                LogHelper.log("换装");
                AppUtils2
                        .trackClickEvent("", "编辑证件照", "", "", "换装");
                activity.binding.editPager.setCurrentItem(2);
            }
        }
        // The click is reported for both checked and unchecked changes, since this call sits
        // outside the isChecked test.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
