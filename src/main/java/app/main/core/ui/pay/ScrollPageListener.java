/*
 * Keeps the payment screen's two tabs in step with scrolling. After each scroll it reads the first
 * visible list position. It selects the left tab while that position is before the activity's
 * lastItemIndex and the right tab otherwise. Scroll state changes are ignored.
 */
package app.main.core.ui.pay;

import app.common.base.core.util.LogHelper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;

public class ScrollPageListener extends RecyclerView.OnScrollListener {
    public final VipPaymentActivity activity;

    public ScrollPageListener(VipPaymentActivity vipPaymentActivity) {
        this.activity = vipPaymentActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        LogHelper.debug("layoutManager2 == null " + (linearLayoutManager == null));
        // When getLayoutManager returns null, the position falls back to 0, so the left tab is
        // chosen whenever lastItemIndex is above 0. For example, with lastItemIndex 5, a first
        // visible item of 3 selects left, and 5 or more selects right.
        int position = linearLayoutManager != null ? linearLayoutManager.findFirstVisibleItemPosition() : 0;
        // Keep the selected tab in sync with the visible part of the list
        if (position < this.activity.lastItemIndex) {
            VipPaymentActivity.selectLeftTab(this.activity);
        } else {
            VipPaymentActivity.selectRightTab(this.activity);
        }
    }
}
