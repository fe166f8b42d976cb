/*
 * Maps tab taps onto selectIndex: the tab position becomes both fragment.tabPosition and the view
 * model's index, and that triggers SelectIndexObserver to refresh the bar and title.
 */
package app.main.module.edit.process.facebeauty;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public TabSelectListener(FaceBeautyFragment fragment) {
        this.fragment = fragment;
    }

    public final FaceBeautyFragment fragment;

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.tabPosition = tab.getPosition();
        fragment.viewModel.selectIndex.setValue(fragment.tabPosition);
        // Reports the selection to Sensors Data analytics after the state is updated.
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Tapping the current tab again does nothing, so the bar is not refreshed.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
