/*
 * Handles a tap on the order screen's camera entry. It asks PermissionHelper for camera and
 * storage access on the fragment's activity. Only in the first callback does it call
 * ActivityStack.finishOthers with CameraMainActivity, and then it reports the click to the
 * analytics tracker.
 */
package app.photo.core.ui.order;

import android.view.View;
import com.bravotra.aicapture.ui.CameraMainActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.common.base.core.util.PermissionHelper;
import com.app.core.module.util.ActivityStack;

public class CameraEntryClickListener implements View.OnClickListener {
    public final OrderFragment fragment;

    public CameraEntryClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // requireActivity throws if the fragment is detached, so this runs only while the fragment
        // is attached. The second callback does nothing and returns null to satisfy the Kotlin
        // Unit-returning function type.
        PermissionHelper.instance.requestCameraAndStorage(fragment.requireActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ActivityStack.getInstance().finishOthers(CameraMainActivity.class);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, false);
        // Tracking runs right after the permission request is issued, whatever the request's
        // outcome.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
