package app.capture.core.ui;

import app.common.base.core.util.ActivityNavigator;

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.CynoTor_2;
import WRbnwlCys.LMmepgRnAQ.MaxAlehFCq.gkuqaIATi;

import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.aicapture.ui.order.MyOrderActivity;

/**
 * Home-screen action that opens the order list, without tracking the click.
 */
public final class OrderListAction extends CynoTor_2 implements gkuqaIATi {

    public final CameraMainActivity activity;

    public OrderListAction(CameraMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        ActivityNavigator.getInstance().startActivity(activity, MyOrderActivity.class);
        WRbnwlCys.CynoTor_2 result = WRbnwlCys.CynoTor_2.gkuqaIATi;
        return result;
    }
}
