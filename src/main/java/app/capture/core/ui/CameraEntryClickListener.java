/*
 * Handles a tap on the main screen's camera entry by clearing edit state, picking the ID size to
 * use, and then asking for camera and storage permission. Once permission is granted and the
 * camera can be opened, a logged-in user gets the size written into the shared EditManager
 * singleton and CameraActivity started. A user who is not logged in gets the view model's login
 * flow instead.
 */
package app.capture.core.ui;

import app.core.lib.common.ui.helper.CacheUtils;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.LogHelper;
import app.common.base.core.util.PermissionHelper;
import app.photo.core.util.CameraHelper;
import app.photo.core.util.LoginManager;
import idphoto.core.app.feature.edit.EditManager;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.text.TextUtils;
import android.view.View;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.MainActivity;
import com.bravotra.aicapture.ui.camera.CameraActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CameraEntryClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CameraEntryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        LogHelper.log("lottieMainCamera-----");
        // Reset runs first so values left from an earlier edit are cleared before the callback
        // writes new size fields.
        EditManager.getInstance().reset();
        String defaultIdSize = CacheUtils.getString("DEFAULT_ID_SIZE");
        // A missing or empty cached string falls back to the activity's built default; otherwise
        // the JSON is parsed into an IDSize. The result is captured here, so the callback uses the
        // size read at tap time.
        IDSize i = TextUtils.isEmpty(defaultIdSize) ? MainActivity.buildDefaultSize(activity) : new Gson().fromJson(defaultIdSize, IDSize.class);
        PermissionHelper.instance.requestCameraAndStorage(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (CameraHelper.canOpenCamera()) {
                    if (LoginManager.instance.isLogin()) {
                        // All three fields are written just before navigation, so the singleton
                        // holds this size when the camera screen starts.
                        EditManager.getInstance().idSize = i;
                        EditManager.getInstance().sizeTab = 1;
                        EditManager.getInstance().sizePosition = 0;
                        ActivityNavigator.getInstance().startActivity(activity, CameraActivity.class);
                    } else {
                        // Init runs before login, and nothing navigates afterwards, so reaching
                        // the camera takes another tap once logged in.
                        activity.viewModel.init(activity);
                        activity.viewModel.login(activity);
                    }
                }
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, false);
        // The click is tracked after the permission request has been issued.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
