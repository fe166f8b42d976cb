package app.tabs;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Selects the clicked tab, whose position is stored as the view's tag, or reports a reselect
 * when that tab is already current.
 */
public class CommonTabClickListener implements View.OnClickListener {
  public final CommonTabLayout tabLayout;

  public CommonTabClickListener(CommonTabLayout commonTabLayout) {
    tabLayout = commonTabLayout;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // The tag must be an Integer. A null tag fails on unboxing, another type with
    // ClassCastException.
    int position = (Integer) v.getTag();

    if (tabLayout.mCurrentTab != position) {
      // The listener runs after setCurrentTab.
      tabLayout.setCurrentTab(position);
      if (tabLayout.mListener != null) {
        tabLayout.mListener.onTabSelect(position);
      }
    } else {
      if (tabLayout.mListener != null) {
        tabLayout.mListener.onTabReselect(position);
      }
    }
    // Tracked on both the select and reselect paths.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
