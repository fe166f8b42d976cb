/*
 * Tab-bar callback that moves HomeFragment's view pager to the tapped tab's index, reaching the
 * binding through a static accessor; reselecting the current tab does nothing.
 */
package app.photo.core.ui.size;

import app.main.ui.databinding.MainFragmentBinding;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class TabSelectListener implements OnTabSelectListener {
    public final HomeFragment host;
    public TabSelectListener(HomeFragment host){
        this.host = host;
    }
    @Override
    public void onTabSelect(int position) {
        ((MainFragmentBinding) HomeFragment.getBindingForListener(host)).viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
