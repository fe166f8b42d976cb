/*
 * Opens the print section when its tag list is hidden and closes it when shown, then always closes
 * the e-photo section. The tap is recorded for analytics afterwards.
 */
package app.photo.core.ui.order;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PrintSectionClickListener implements View.OnClickListener {

    private final OrderFragment fragment;

    public PrintSectionClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        OrderFragment.setPrintSection(fragment, fragment.binding.tagList.getVisibility() == View.GONE);
        OrderFragment.setEphotoSection(fragment, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
