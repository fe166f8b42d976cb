/*
 * Stand-in for com.to.aboomy.banner.Banner (the banner library, which no registry serves), under
 * the library's member names (its callers set the holder creator and the outer page listener
 * directly, so those fields are public here): pages made by the holder creator from the given
 * items, shown in a ViewPager that turns to the next page every few seconds, with an optional dot
 * indicator.
 */
package com.to.aboomy.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner extends RelativeLayout {
    /** Time a page stays before the next one is shown, in ms. */
    public static final long TURNING_TIME = 2500;

    /** Makes the view of one page. */
    public interface HolderCreator {
        View createView(Context context, int position, Object item);
    }

    /** The page maker. */
    public HolderCreator holderCreator;
    /** Told of the page changes, with positions in the list given to setPages. */
    public ViewPager.OnPageChangeListener outerPageChangeListener;
    /** Turns to the next page and schedules itself again. */
    public final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
                postDelayed(this, TURNING_TIME);
            }
        }
    };
    private final ViewPager pager;
    private final List<Object> items = new ArrayList<>();
    private IndicatorView indicator;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setSelected(position);
                }
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Sets the dot indicator; attachToRoot puts it into this banner, centred at the bottom.
     */
    public Banner setIndicator(IndicatorView indicatorView, boolean attachToRoot) {
        if (indicator != null && indicator.getParent() == this) {
            removeView(indicator);
        }
        indicator = indicatorView;
        if (attachToRoot && indicatorView.getParent() == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(CENTER_HORIZONTAL);
            lp.bottomMargin = indicatorView.dip2px(10f);
            addView(indicatorView, lp);
        }
        indicator.setCount(items.size());
        return this;
    }

    /** Shows one page per item, from the first, and starts turning them when there are several. */
    public void setPages(List<?> pages) {
        removeCallbacks(task);
        items.clear();
        if (pages != null) {
            items.addAll(pages);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = holderCreator.createView(container.getContext(), position, items.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicator != null) {
            indicator.setCount(items.size());
            indicator.setSelected(0);
        }
        if (items.size() > 1) {
            postDelayed(task, TURNING_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }
}
