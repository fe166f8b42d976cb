/*
 * Finds the clicked view's index among the tab container's children and compares it with the
 * pager's current item. If they differ, it moves the pager and calls onTabSelect. If they match,
 * it calls onTabReselect. The click is then passed to the analytics tracker in every case.
 */
package app.tabs;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Switches the pager to the clicked tab, or reports a reselect when that tab is already current.
 */
public class SlidingTabClickListener implements View.OnClickListener {
  public final SlidingTabLayout tabLayout;

  public SlidingTabClickListener(SlidingTabLayout slidingTabLayout) {
    tabLayout = slidingTabLayout;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // The loop has no break, but a view can be a child only once, so at most one index matches.
    for (int i = 0; i < tabLayout.mTabsContainer.getChildCount(); i++) {
      if (v == tabLayout.mTabsContainer.getChildAt(i)) {
        if (tabLayout.mViewPager.getCurrentItem() != i) {
          // In snap mode the pager jumps without smooth scrolling. It first throws if a fake drag
          // is in progress.
          if (tabLayout.mSnapOnTabClick) {
            ViewPager2 viewPager = tabLayout.mViewPager;
            if (viewPager.isFakeDragging()) {
              throw new IllegalStateException("Cannot change current item when ViewPager2 is fake dragging");
            }
            viewPager.setCurrentItem(i, false);
          } else {
            tabLayout.mViewPager.setCurrentItem(i);
          }
          if (tabLayout.mListener != null) {
            tabLayout.mListener.onTabSelect(i);
          }
        } else {
          if (tabLayout.mListener != null) {
            tabLayout.mListener.onTabReselect(i);
          }
        }
      }
    }
    // Tracked even when the clicked view matched no child.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
