/*
 * Switches which clothing list is visible when a tab is picked: tab 0 shows listView, any other
 * tab shows secondListView, and the other list is always hidden.
 */
package app.core.ui.feature.edit.clothes;

import app.main.ui.databinding.DressingBinding3;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// 两个 RecyclerView 切换回调
public class TabChangeListener implements TabLayout.OnTabSelectedListener {
    /**
     * Holds the fragment only to reach its binding.
     */
    public final ClothesFragment fragment;

    public TabChangeListener(ClothesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        // Both static accessors return the same binding, so each branch edits a single binding
        // object.
        if (tab.getPosition() == 0) {
            ((DressingBinding3) ClothesFragment.getManBinding(fragment)).listView.setVisibility(View.VISIBLE);
            fragment.binding.secondListView.setVisibility(View.GONE);
        } else {
            ((DressingBinding3) ClothesFragment.getBindingForTab(fragment)).listView.setVisibility(View.GONE);
            fragment.binding.secondListView.setVisibility(View.VISIBLE);
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    /**
     * Unselect and reselect need no action, since onTabSelected alone sets both visibilities.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
