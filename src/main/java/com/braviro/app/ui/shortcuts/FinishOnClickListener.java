/*
 * Click listener that ends the host activity and then reports the click to the Sensors Data
 * auto-track helper.
 */
package com.braviro.app.ui.shortcuts;

import android.view.View;

import com.bravotra.aicapture.ui.shortcuts.ShortcutsVipPayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * ShortcutsVipPayActivity 中自定义尺寸弹窗的取消按钮行为：直接 finish。
 */
public final class FinishOnClickListener implements View.OnClickListener {

    public final ShortcutsVipPayActivity activity;

    public FinishOnClickListener(ShortcutsVipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the host activity is finished; no result or state is passed back to any caller.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
