/*
 * Records a click on the tutorial entry, then shows a BannerFragment through the activity's
 * support fragment manager under the tag "tutorial". Each call creates a new fragment, so repeated
 * taps can stack copies.
 */
package app.capture.core.ui;

import app.common.base.core.util.AppUtils2;
import com.app.core.ui.dialog.BannerFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.ui.CameraMainActivity;

public final class TutorialAction extends Lambda implements Function0 {

    public final CameraMainActivity activity;

    public TutorialAction(CameraMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        AppUtils2.trackClick("", "首页", "", "", "拍照教程");
        new BannerFragment().show(activity.getSupportFragmentManager(), "tutorial");
        return Unit.INSTANCE;
    }
}
