/*
 * Click handler on the order detail screen that decides whether the order must be placed again or
 * can be paid as it is. It logs the matching event and then hands off to the activity's onCancel.
 */
package app.module.core.ui.print;

import app.common.base.core.util.AppUtils2;

import android.view.View;

import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReorderClickListener implements View.OnClickListener {

    public final PrintOrderDetailActivity activity;

    public ReorderClickListener(PrintOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The flag is reset first so that the result of a previous click never carries over.
        this.activity.isReorder = false;
        // Local time in seconds is shifted by the server offset, so the order's age is measured
        // against the server clock.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        long serverTimeOffset = AppUtils2.getServerTimeOffset() + currentTimeMillis;
        // An order needs a reorder if it is flagged overdue or is 1200 s or more old; one placed
        // 1300 s ago is reordered, while one placed 600 s ago and not flagged is paid directly.
        if (this.activity.order.getIs_overdue() == 1 || serverTimeOffset - this.activity.order.getOrdertime() >= 1200) {
            this.activity.isReorder = true;
        }
        AppUtils2.trackEvent("", this.activity.isReorder ? "订单详情_冲印版订单_重新下单" : "订单详情_冲印版订单_立即支付");
        this.activity.onCancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
