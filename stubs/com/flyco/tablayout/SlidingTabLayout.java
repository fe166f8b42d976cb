/*
 * Unlike the library's SlidingTabLayout, which takes its colours, sizes and indicator style from
 * its tl_ XML attributes and scrolls so that the current tab sits near the middle, this one uses
 * fixed title colours and a full-width 2dp indicator line, and scrolls the current tab to the left
 * edge.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stands in for the ViewPager2 version of flycoTabLayout's SlidingTabLayout that the app carried
 * (not served; the served flycoTabLayout 3.0.0 has only the ViewPager one under this name, and
 * build/resources.sh leaves that class out when it unpacks the AAR). Its callers
 * (IDSizeActivity, app.tabs.SlidingTabClickListener) fill its fields and build the tab views
 * themselves, so the library's fields they use are public here, under the library's names: a
 * strip of tab views in a horizontal scroll view, the current tab following the attached
 * ViewPager2, the current tab's title in the selected colour with an indicator line under it.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /** Context the tab views are inflated with. */
    public Context mContext;
    /** The attached pager. */
    public ViewPager2 mViewPager;
    /** Tab titles; null means the pager's page count decides the tab count. */
    public ArrayList<String> mTitles;
    /** Holds one view per tab. */
    public LinearLayout mTabsContainer;
    /** Number of tabs. */
    public int mTabCount;
    private int currentTab;
    private float currentPositionOffset;
    /** Tabs share the width equally. */
    public boolean mTabSpaceEqual;
    /** Fixed tab width in px; 0 or less means none. */
    public float mTabWidth;
    /** A tab click moves the pager without the page animation. */
    public boolean mSnapOnTabClick;
    public OnTabSelectListener mListener;
    private final int textSelectColor = Color.parseColor("#222222");
    private final int textUnselectColor = Color.parseColor("#888888");
    private final int indicatorColor = Color.parseColor("#2F6BFF");
    private final float indicatorHeight;
    private final float tabPadding;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Follows the pager: the current tab and its offset while scrolling, the selection on a page change. */
    public ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentTab = position;
            currentPositionOffset = positionOffset;
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        mContext = context;
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        mSnapOnTabClick = snapOnTabClick;
    }

    /** Styles the tab views: padding, and the title colour of the current tab and the others. */
    public void updateTabStyles() {
        // Sets only the padding and the title colour here, where the library's updateTabStyles
        // also sets the title's text size, bold and caps from its attributes.
        for (int i = 0; i < mTabCount; i++) {
            View tabView = mTabsContainer.getChildAt(i);
            tabView.setPadding((int) tabPadding, tabView.getPaddingTop(), (int) tabPadding, tabView.getPaddingBottom());
            TextView title = tabView.findViewById(R.id.tv_tab_title);
            if (title != null) {
                title.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
            }
        }
    }

    private void updateTabSelection(int position) {
        // The indicator moves with the selection too, also when the pager jumps without scrolling.
        currentTab = position;
        currentPositionOffset = 0;
        invalidate();
        for (int i = 0; i < mTabCount; ++i) {
            View tabView = mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            TextView title = tabView.findViewById(R.id.tv_tab_title);
            if (title != null) {
                title.setTextColor(selected ? textSelectColor : textUnselectColor);
            }
        }
    }

    /** Scrolls so that the current tab, with its share of the pager's offset, is at the left edge. */
    private void scrollToCurrentTab() {
        if (mTabCount <= 0 || currentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(currentTab);
        int offset = (int) (currentPositionOffset * tab.getWidth());
        smoothScrollTo(tab.getLeft() + offset, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount <= 0 || currentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        // While the pager scrolls, the line moves towards the next tab by the page offset.
        if (currentPositionOffset > 0 && currentTab < mTabCount - 1) {
            View next = mTabsContainer.getChildAt(currentTab + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
