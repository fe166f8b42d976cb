/*
 * Click handler on the print order detail screen that builds the logistics query address from the
 * activity's current order and opens it in the web view activity.
 */
package app.module.core.ui.print;

import android.net.Uri;
import android.view.View;

import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.ui.WebViewActivity;
import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.common.base.core.util.ActivityNavigator;

/**
 * Opens the logistics-query page of this order in the in-app web view; the page comes from the
 * app's server (the app.server.url setting).
 */
public class LogisticsQueryListener implements View.OnClickListener {
    public final PrintOrderDetailActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The activity's order is null until it is assigned (the order observer does this), and in
        // that case an empty order number is sent.
        String orderNo = activity.order == null ? "" : activity.order.getOrderno();
        ActivityNavigator.getInstance().startActivityWithConfig(activity, WebViewActivity.class, new WebConfig("物流查询",
                System.getProperty("app.server.url", "") + "express/query?orderno=" + Uri.encode(orderNo)));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public LogisticsQueryListener(PrintOrderDetailActivity activity) {
        this.activity = activity;
    }
}
