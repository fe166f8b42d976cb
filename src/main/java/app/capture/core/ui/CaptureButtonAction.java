package app.capture.core.ui;

import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.PermissionHelper;
import app.photo.core.util.LoginManager;

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.CynoTor_2;
import WRbnwlCys.LMmepgRnAQ.MaxAlehFCq.gkuqaIATi;

import com.bravotra.aicapture.ui.CameraMainActivity;

/**
 * Home-screen shutter action: log in first, then take a photo or ask for permissions.
 */
public final class CaptureButtonAction extends CynoTor_2 implements gkuqaIATi {

    public final CameraMainActivity activity;

    public CaptureButtonAction(CameraMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        AppUtils2.trackClick("", "首页", "", "", "拍照按钮");
        // Login comes before the permission check, so users who are not logged in are never asked
        // for permissions here.
        if (LoginManager.instance.needLogin()) {
            AppUtils2.showToast("请先登录");
            LoginManager.instance.login(activity, null);
        } else if (PermissionHelper.instance.hasAllPermissions(activity)) {
            CameraMainActivity.takePhoto(activity, 0, null, 3);
        } else {
            CameraMainActivity.requestCameraPermission(activity);
        }
        WRbnwlCys.CynoTor_2 result = WRbnwlCys.CynoTor_2.gkuqaIATi;
        return result;
    }
}
