/*
 * Opens MyOrderActivity from the camera main activity through the shared navigator and returns
 * Unit. There is no click tracking and no login check before navigating.
 */
package app.capture.core.ui;

import app.common.base.core.util.ActivityNavigator;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.aicapture.ui.order.MyOrderActivity;

public final class OrderListAction extends Lambda implements Function0 {

    public final CameraMainActivity activity;

    public OrderListAction(CameraMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        ActivityNavigator.getInstance().startActivity(activity, MyOrderActivity.class);
        return Unit.INSTANCE;
    }
}
