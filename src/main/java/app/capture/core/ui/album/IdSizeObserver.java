/*
 * Reacts to a chosen ID size according to the album's actionMode: mode 0 adds the current pager
 * photo to the cart with that size, mode 1 edits with it, and any other mode does nothing.
 */
package app.capture.core.ui.album;

import app.data.local.db.photo.Photo;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.album.AlbumActivity;

public class IdSizeObserver implements Observer {

    public final AlbumActivity albumActivity;

    public IdSizeObserver(AlbumActivity activity) {
        this.albumActivity = activity;
    }

        /*
         当尺寸选择结果发生时，进行定制尺寸照片生成
         */

    @Override
    public void onChanged(Object o) {
        // The value is cast without a check, so the observed data must hold an IDSize.
        IDSize selected = (IDSize) o;
        // 0: 加入购物车，1: 编辑
        if (albumActivity.actionMode == 0) {
            // 获取当前选中照片
            Photo photo = albumActivity.photos.get(albumActivity.binding.albumPager.getCurrentItem());
            albumActivity.addToCart(photo, selected);
        } else if (albumActivity.actionMode == 1) {
            albumActivity.editWithSize(selected);
        }
    }
}
