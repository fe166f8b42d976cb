/*
 * Maps the tab strip's zero-based positions to one-based tab numbers. It applies the number to
 * both the fragment and its adapter, and the adapter then requests that tab's sizes.
 */
package capture.app.core.ui.edit.size;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final SizeFragment fragment;

    public TabSelectListener(SizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Position 0 gives tab 1 and position 3 gives tab 4; any position of 4 or more gives tab
        // 5, matching the fragment's default case.
        if (position == 0) {
            fragment.currentTab = 1;
            fragment.sizeAdapter.selectTab(1);
        } else if (position == 1) {
            fragment.currentTab = 2;
            fragment.sizeAdapter.selectTab(2);
        } else if (position == 2) {
            fragment.currentTab = 3;
            fragment.sizeAdapter.selectTab(3);
        } else if (position == 3) {
            fragment.currentTab = 4;
            fragment.sizeAdapter.selectTab(4);
        } else {
            fragment.currentTab = 5;
            fragment.sizeAdapter.selectTab(5);
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    /**
     * Unselect and reselect are ignored, so tapping the tab already showing does not reload its
     * list.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


}
