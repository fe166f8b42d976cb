/*
 * Records a click on the home screen's profile entry, then starts ProfileActivity with an explicit
 * intent and returns Unit.
 */
package app.capture.core.ui;

import app.common.base.core.util.AppUtils2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import android.content.Intent;

import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.aicapture.ui.ai.ProfileActivity;

public final class ProfileEntryAction extends Lambda implements Function0 {

    public final CameraMainActivity activity;

    public ProfileEntryAction(CameraMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        AppUtils2.trackClick("", "首页", "", "", "我的");
        // The activity is started directly on the activity, not through ActivityNavigator.
        activity.startActivity(new Intent(activity, ProfileActivity.class));
        return Unit.INSTANCE;
    }
}
