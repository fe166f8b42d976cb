/*
 * Keeps the album header in step with the pager. On each page selection it shows the 1-based page
 * number, hides the camera button on the first page and the more button on the last, recomputes
 * the loading flag, and refreshes the title bar with the page photo's title. The scroll callbacks
 * are left empty.
 */
package app.capture.core.ui.album;

import app.main.ui.databinding.AlbumPageBinding;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bravotra.aicapture.ui.album.AlbumActivity;

import java.util.Locale;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final AlbumActivity albumActivity;

    public PageChangeListener(AlbumActivity activity) {
        this.albumActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ((AlbumPageBinding) AlbumActivity.bindingOf(albumActivity)).hintText.setText(String.format(Locale.CHINA, "%d", position + 1));
        AlbumPageBinding binding = albumActivity.binding;
        // 更新按钮的可见性
        binding.cameraButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // With a single-page adapter both buttons are hidden, because position 0 is both the first
        // and the last page.
        binding.moreButton.setVisibility(position == binding.albumPager.getAdapter().getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // A page with no result (res_path) counts as still loading, and the title is hidden while it
        // loads.
        albumActivity.loading = TextUtils.isEmpty(albumActivity.photos.get(position).res_path);

        albumActivity.binding.titleView.setVisibility(
                albumActivity.loading || TextUtils.equals(albumActivity.photos.get(position).title, "自定义尺寸") ? View.INVISIBLE : View.VISIBLE
        );
        AlbumActivity.updateTitleBar(albumActivity, albumActivity.photos.get(position).title);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
