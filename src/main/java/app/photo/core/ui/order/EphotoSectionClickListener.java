package app.photo.core.ui.order;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EphotoSectionClickListener implements View.OnClickListener {

    private final OrderFragment fragment;

    public EphotoSectionClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Toggles the e-photo section from its own list's visibility and always closes the print
        // section, so at most one is open.
        OrderFragment.setEphotoSection(fragment, fragment.binding.itemList.getVisibility() == View.GONE);
        OrderFragment.setPrintSection(fragment, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
