/*
 * A no-argument action that records a size-selection event and starts IDSizeActivity through the
 * camera activity's launcher.
 */
package app.capture.core.ui;

import app.core.lib.common.ui.ActivityLauncher;
import app.common.base.core.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;

import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.aicapture.ui.ai.IDSizeActivity;

public final class IdSizeLaunchAction extends Lambda implements Function0 {
    public final CameraMainActivity activity;

    public IdSizeLaunchAction(CameraMainActivity cameraMainActivity) {
        super(0);
        this.activity = cameraMainActivity;
    }

    @Override
    public Object invoke() {
        AppUtils.trackEvent("", "首页", "", "", "选择尺寸");
        // ActivityResultNoOpAction.INSTANCE is the result callback, so whatever the size screen
        // returns is ignored; null and 2 go to ActivityLauncher.launch as they stand.
        ActivityLauncher.launch(this.activity.launcher, new Intent(this.activity, IDSizeActivity.class), null,
                ActivityResultNoOpAction.INSTANCE, 2);
        return Unit.INSTANCE;
    }
}
