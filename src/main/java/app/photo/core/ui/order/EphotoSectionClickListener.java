package app.photo.core.ui.order;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EphotoSectionClickListener implements View.OnClickListener {

    private final OrderListFragment fragment;

    public EphotoSectionClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Toggles the e-photo section from its tag list's visibility and always closes the print
        // section, so at most one is open.
        OrderListFragment.setEphotoSection(fragment, OrderListFragment.getPrintBinding(fragment).tagList.getVisibility() == View.GONE);
        OrderListFragment.setPrintSection(fragment, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
