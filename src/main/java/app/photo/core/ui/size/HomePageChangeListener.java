/*
 * Keeps the home tab strip in step with the ViewPager. When a page is selected, that same position
 * becomes the current tab on the host fragment's binding, and scroll callbacks are ignored.
 */
package app.photo.core.ui.size;

import app.main.ui.databinding.MainFragmentBinding;

import androidx.viewpager.widget.ViewPager;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    public final HomeFragment host;


    public HomePageChangeListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((MainFragmentBinding) HomeFragment.getBindingForPageListener(host)).tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
