package app.base.core.ui.actions;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bravotra.aicapture.ui.ai.IDSizeActivity;

import java.util.List;

/**
 * Pager adapter whose page count follows the activity's fragment list.
 */
public final class ToolPagerAdapter extends FragmentStateAdapter {
   public final IDSizeActivity activity;

   @Override
   public int getItemCount() {
      // The list is read on every call, so the count tracks the current contents; an empty list
      // gives zero pages.
      return ((List)this.activity.fragments.getValue()).size();
   }

   public ToolPagerAdapter(IDSizeActivity activity, FragmentManager manager, Lifecycle lifecycle) {
      super(manager, lifecycle);
      this.activity = activity;
   }
}
