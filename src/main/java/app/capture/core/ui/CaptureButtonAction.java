/*
 * Runs when the capture button is pressed. It records a click event and then takes one of three
 * paths: login if required, take a photo when all permissions are held, or otherwise ask for
 * permissions. It returns Unit as a no-argument Kotlin function.
 */
package app.capture.core.ui;

import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.PermissionHelper;
import app.photo.core.util.LoginManager;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.ui.CameraMainActivity;

public final class CaptureButtonAction extends Lambda implements Function0 {

    public final CameraMainActivity activity;

    public CaptureButtonAction(CameraMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        AppUtils2.trackClick("", "首页", "", "", "拍照按钮");
        // Login is checked before permissions, so a logged-out user is sent to login even without
        // permissions.
        if (LoginManager.INSTANCE.needLogin()) {
            AppUtils2.showToast("请先登录");
            LoginManager.INSTANCE.login(activity, null);
        } else if (PermissionHelper.INSTANCE.hasAllPermissions(activity)) {
            CameraMainActivity.takePhoto$default(activity, 0, null, 3);
        } else {
            CameraMainActivity.checkPermission(activity);
        }
        return Unit.INSTANCE;
    }
}
