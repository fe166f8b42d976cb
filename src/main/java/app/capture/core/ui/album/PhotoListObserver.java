/*
 * Turns each new photo list into pager content. It clears the fragments and publishes to the view
 * model whether the list is empty. On non-empty data it refills items with every photo and photos
 * with the shown ones, and makes one PhotoPageFragment per shown photo. It then updates the
 * counters, the loading flag and the title from the first shown photo, and notifies the adapter.
 */
package app.capture.core.ui.album;

import app.data.local.db.photo.Photo;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.album.AlbumActivity;

import java.util.List;
import java.util.Locale;

/**
 * Rebuilds the pager from the photo list. Only photos marked shown (isshow) become pages.
 */
public class PhotoListObserver implements Observer {

    public final AlbumActivity albumActivity;

    public PhotoListObserver(AlbumActivity activity) {
        this.albumActivity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<Photo> result = (List<Photo>) o;
        boolean selected = false;
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).isshow) {
                selected = true;
            }
        }
        // A list with no shown photo is treated the same as an empty list.
        boolean empty = result.isEmpty() || !selected;
        // Fragments are cleared even on the empty path, so an empty list leaves no pages behind.
        albumActivity.fragments.clear();
        albumActivity.viewModel.empty.setValue(empty);
        if (empty) {
            // 空数据，直接返回
            return;
        }
        // 非空数据
        albumActivity.items.clear();
        albumActivity.photos.clear();
        // 全部照片
        albumActivity.items.addAll(result);
        // 已选中的照片
        for (int i = 0; i < albumActivity.items.size(); i++) {
            // items was just filled from result, so both lists share indexes here.
            if (result.get(i).isshow) {
                albumActivity.photos.add(result.get(i));
            }
        }
        for (Photo selectedPhoto : albumActivity.photos) {
            PhotoPageFragment fragment = PhotoPageFragment.newInstance(selectedPhoto);
            albumActivity.fragments.add(fragment);
        }
        // 更新文本总数
        albumActivity.binding.titleLabel.setText(String.format(Locale.CHINA, "/%d张", albumActivity.pagerAdapter.getCount()));
        albumActivity.binding.hintText.setText(String.format(Locale.CHINA, "%d", albumActivity.binding.albumPager.getCurrentItem() + 1));
        // Index 0 exists because the empty check above guarantees at least one shown photo.
        albumActivity.loading = TextUtils.isEmpty(albumActivity.photos.get(0).res_path);

        albumActivity.binding.titleView.setVisibility(
                albumActivity.loading || TextUtils.equals(albumActivity.photos.get(0).title, "自定义尺寸") ? View.INVISIBLE : View.VISIBLE
        );
        albumActivity.pagerAdapter.notifyDataSetChanged();
        AlbumActivity.updateTitleBar(albumActivity, albumActivity.photos.get(0).title);
    }
}
