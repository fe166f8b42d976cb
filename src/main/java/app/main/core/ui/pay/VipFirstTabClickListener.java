/*
 * Selects the first tab on the VIP payment screen and scrolls its list to the item at position 0.
 */
package app.main.core.ui.pay;


import android.view.View;

import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VipFirstTabClickListener implements View.OnClickListener {
    public final VipPaymentActivity activity;


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //切换 tab
        VipPaymentActivity.selectFirstTab(activity);
        //切换 列表
        activity.binding
                .recyclerView.scrollToPosition(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public VipFirstTabClickListener(VipPaymentActivity activity) {
        this.activity = activity;
    }
}
