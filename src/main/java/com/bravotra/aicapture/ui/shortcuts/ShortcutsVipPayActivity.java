package com.bravotra.aicapture.ui.shortcuts;

import app.common.base.core.util.ActivityNavigator;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.CameraMainActivity;

import java.util.ArrayList;

/**
 * The uninstall-retention screen of the launcher shortcuts: pageId picks its entry (0 camera,
 * 1 one-inch photo, 2 custom size, 3 compress photo), routed by ToRouterContinuation.
 */
public class ShortcutsVipPayActivity extends BaseShortcutsActivity {

    public String tag = "ShortcutsVipPayActivity";
    public int pageId;

    /** Opens the camera home screen, which takes the size the entries post to it. */
    public void navigateToCamera() {
        ActivityNavigator.getInstance().startActivity(this, CameraMainActivity.class);
    }

    /** The one-inch size, used when no default size is cached. */
    public IDSize createPhotoSize() {
        ArrayList<String> list = new ArrayList<>();
        list.add("白");
        list.add("蓝");
        list.add("红");
        list.add("蓝色渐变");
        list.add("红色渐变");
        list.add("灰色渐变");
        list.add("藏青");
        list.add("墨绿");
        list.add("雾霾蓝");
        list.add("香槟色");
        list.add("朱红");
        IDSize idSize = new IDSize(list, "1", "10", "px: 295 x 413", "", "mm: 25 x 35", new ArrayList(), "一寸", "热门尺寸");
        idSize.height = 413;
        idSize.width = 295;
        idSize.heightMm = 35;
        idSize.widthMm = 25;
        return idSize;
    }
}
