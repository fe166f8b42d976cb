/*
 * A no-argument action for the camera screen that records an album tap event. It then either asks
 * a logged-out user to log in, or requests camera and storage permissions with a callback bound to
 * the same activity.
 */
package app.capture.core.ui;

import app.photo.core.util.LoginManager;
import app.common.base.core.util.AppUtils;
import app.common.base.core.util.PermissionHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.CameraMainActivity;

public final class AlbumOpenAction extends Lambda implements Function0 {
    public final CameraMainActivity activity;

    public AlbumOpenAction(CameraMainActivity cameraMainActivity) {
        super(0);
        this.activity = cameraMainActivity;
    }

    @Override
    public Object invoke() {
        AppUtils.trackEvent("", "首页", "", "", "相册");
        // A logged-out user gets a toast and the login flow, and no permission request is made.
        if (LoginManager.INSTANCE.needLogin()) {
            AppUtils.showToast("请先登录");
            LoginManager.INSTANCE.login(this.activity, null);
        } else {
            CameraMainActivity cameraMainActivity = this.activity;
            PermissionHelper.INSTANCE.requestCameraAndStorage(cameraMainActivity, new CameraEditLambda(cameraMainActivity), null, false);
        }
        return Unit.INSTANCE;
    }
}
