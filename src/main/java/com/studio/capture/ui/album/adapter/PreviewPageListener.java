/*
 * Keeps the preview screen in step with the ViewPager. On each page change it stores the position
 * on the activity and writes a "current/total" counter into the top bar. It then marks the bottom
 * titleText when the page's item is in the selection adapter, moves the adapter's current-item
 * highlight, and scrolls the strip to the new row. Scroll callbacks do nothing.
 */
package com.studio.capture.ui.album.adapter;

import app.main.ui.databinding.MainPageBinding;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bravotra.aicapture.ui.album2.bean.MediaItem;
import com.bravotra.aicapture.ui.album2.ui.ImagePreViewActivity;

import java.util.ArrayList;
import java.util.List;

public final class PreviewPageListener implements ViewPager.OnPageChangeListener {

   public final ImagePreViewActivity activity;
   public final MainPageBinding topBinding;
   public final MainPageBinding bottomBinding;
   public final LinearLayoutManager layoutManager;

    public PreviewPageListener(ImagePreViewActivity activity, MainPageBinding topBinding, MainPageBinding binding, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.topBinding = topBinding;
        this.bottomBinding = binding;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.setCurrentPosition(position);
        TextView textView = this.topBinding.emptyText;
        // Position 2 of a 10-item list shows "3/10".
        StringBuilder append = new StringBuilder().append(activity.getCurrentPosition() + 1).append('/');
        ArrayList<MediaItem> imageList = activity.getImageList();
        textView.setText(append.append(imageList.size()).toString());

        int currentPosition = activity.getCurrentPosition();
        List<MediaItem> list = activity.getImageList();
        // With an empty list or a position past its end, only the counter updates.
        MediaItem item = !list.isEmpty() && currentPosition < list.size() ? list.get(currentPosition) : null;
        if (item != null) {
            bottomBinding.titleText.setSelected(activity.getAdapter().isSelected(item));

            // make the page's item current, refresh the old and new rows, then scroll to the new one
            SelectedMediaAdapter adapter = activity.getAdapter();
            MediaItem previousItem = adapter.getCurrentItem();
            adapter.setCurrentItem(item);
            adapter.refreshItem(previousItem);
            int itemPosition = adapter.refreshItem(adapter.getCurrentItem());
            // Posted to the recyclerView, so the centring scroll runs after this callback returns,
            // once the refresh calls above have been queued.
            topBinding.recyclerView.post(() -> ImagePreViewActivity.scrollSelectedToCenter(layoutManager, itemPosition, activity));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
