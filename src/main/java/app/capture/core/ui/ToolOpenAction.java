/*
 * A no-argument action that records a tool tap event and starts ToolActivity from the camera
 * screen with a plain intent, returning Unit.
 */
package app.capture.core.ui;

import app.common.base.core.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;

import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.aicapture.ui.ai.ToolActivity;

public final class ToolOpenAction extends Lambda implements Function0 {
    public final CameraMainActivity activity;

    public ToolOpenAction(CameraMainActivity cameraMainActivity) {
        super(0);
        this.activity = cameraMainActivity;
    }

    @Override
    public Object invoke() {
        AppUtils.trackEvent("", "首页", "", "", "工具");
        // A plain startActivity is used here rather than the activity's launcher, so no result
        // comes back to this screen.
        this.activity.startActivity(new Intent(this.activity, ToolActivity.class));
        return Unit.INSTANCE;
    }
}
