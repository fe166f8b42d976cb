package app.module.core.ui.print;

import android.view.View;

import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.ui.WebViewActivity;
import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.common.base.core.util.ActivityNavigator;

/**
 * Opens the logistics-query page in the in-app web view with a fixed title and URL.
 */
public class LogisticsQueryListener implements View.OnClickListener {
    public final PrintOrderDetailActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The URL is plain http with an explicit port, so the web view must permit cleartext
        // loading for it.
        ActivityNavigator.getInstance().startActivityWithConfig(activity, WebViewActivity.class, new WebConfig("物流查询", "http://mobile.yundasys.com:2137/mobileweb/pages/index.html"));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public LogisticsQueryListener(PrintOrderDetailActivity activity) {
        this.activity = activity;
    }
}
