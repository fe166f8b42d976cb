/*
 * Handles the click that adds the current pager photo to the cart. It first sets add-to-cart mode,
 * flags the SDK manager for refresh and empties the cart selection. A photo titled 自定义尺寸 gets an
 * IDSize built from its own pixel dimensions and goes straight to addToCart. Any other title goes
 * through onSizeChosen.
 */
package app.capture.core.ui.album;

import app.common.base.core.util.AppUtils;
import com.app.capture.sdk.SdkManager;
import app.module.core.ui.print.CartHolder;
import app.data.local.db.photo.Photo;

import android.text.TextUtils;
import android.view.View;

import app.util.text.TextHelper;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.album.AlbumActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CustomSizeClickListener implements View.OnClickListener {

    public final AlbumActivity albumActivity;

    public CustomSizeClickListener(AlbumActivity activity) {
        this.albumActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // 0: 加入购物车
        albumActivity.actionMode = 0;
        SdkManager.instance.refreshRequired = true;
        CartHolder.getInstance().selectedItems.clear();
        // 获取当前选中照片
        Photo photo = albumActivity.photos.get(albumActivity.binding.albumPager.getCurrentItem());
        if (TextUtils.equals(photo.title, "自定义尺寸")) {
            ArrayList<String> colorList = new ArrayList<>();
            colorList.add("白");
            colorList.add("蓝");
            colorList.add("红");
            colorList.add("蓝色渐变");
            colorList.add("红色渐变");
            colorList.add("灰色渐变");
            colorList.add("藏青");
            colorList.add("墨绿");
            colorList.add("雾霾蓝");
            colorList.add("香槟色");
            colorList.add("朱红");
            String modelPixelSize = TextHelper.appendIntString(new StringBuilder().append(photo.width).append("*"), photo.height, " px");
            // Converts pixels to millimetres at 11.811 px per mm, rounded; for example 295*413 px
            // gives 25*35 mm.
            String modelSize = Math.round(photo.width / 11.811f) + "*" + Math.round(photo.height / 11.811f) + " mm";
            int def = AppUtils.computePixelValue(photo.width, photo.height);
            // The size carries the fixed eleven-entry colour list above, and the value from
            // computePixelValue as its third argument.
            IDSize idSize = new IDSize(colorList, "0", def + "", modelPixelSize, "", modelSize, new ArrayList<>(), "自定义尺寸", "");
            albumActivity.addToCart(photo, idSize);
        } else {
            // Other sizes are looked up by name; onSizeChosen adds to the cart because actionMode
            // is 0.
            AlbumActivity.onSizeChosen(albumActivity, photo.title);
        }
        // Reports the click to the Sensors analytics tracker after the handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
