/*
 * ViewPager2 adapter whose pages come from the list held by IDSizeActivity's fragments delegate;
 * the page count and each page are both read from that one list, so they agree while it is
 * unchanged.
 */
package app.base.core.ui.actions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bravotra.aicapture.ui.ai.IDSizeActivity;

import java.util.List;

public final class ToolPagerAdapter extends FragmentStateAdapter {
   public final IDSizeActivity activity;

   @Override
   public int getItemCount() {
      return ((List)this.activity.fragments$delegate.getValue()).size();
   }

   @Override
   public Fragment createFragment(int position) {
      // Page i is fragment i of the activity's list, in the order of the tab titles.
      return (Fragment) ((List)this.activity.fragments$delegate.getValue()).get(position);
   }

   public ToolPagerAdapter(IDSizeActivity activity, FragmentManager manager, Lifecycle lifecycle) {
      // The manager and lifecycle go to FragmentStateAdapter, which uses them to host and save the
      // page fragments.
      super(manager, lifecycle);
      this.activity = activity;
   }
}
