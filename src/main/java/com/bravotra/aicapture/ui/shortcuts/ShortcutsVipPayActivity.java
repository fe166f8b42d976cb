/*
 * Routes a launcher shortcut to its screen: onCreate stores pageId and routes it at once in a
 * coroutine. navigateToCamera and createPhotoSize are the helpers for the routed entries.
 */
package com.bravotra.aicapture.ui.shortcuts;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import com.braviro.app.ui.shortcuts.ToRouterContinuation;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.CameraMainActivity;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The uninstall-retention screen of the launcher shortcuts: pageId picks its entry (0 camera,
 * 1 one-inch photo, 2 custom size, 3 compress photo), routed by ToRouterContinuation.
 */
public class ShortcutsVipPayActivity extends BaseShortcutsActivity {

    public String tag = "ShortcutsVipPayActivity";
    public int pageId;

    /** Reads the entry the shortcut's intent names (pageId) and routes it. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, which matches none of the entries 0 to 3.
        pageId = getIntent().getIntExtra("pageId", -1);
        toRouter();
    }

    /** Runs the routing (ToRouterContinuation) in this screen's lifecycle scope. */
    public void toRouter() {
        // The lifecycle scope cancels the routing if the screen is destroyed first; the
        // continuation receives this activity.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ToRouterContinuation(this, null));
    }

    /**
     * Opens the camera home screen, which takes the size the entries post to it; entry 0 (the
     * "低至0.1元/月" tip) also asks it to open the VIP page.
     */
    public void navigateToCamera() {
        Intent intent = new Intent(this, CameraMainActivity.class);
        // Only entry 0 adds the extras; the other entries open the camera screen without them.
        if (pageId == 0) {
            intent.putExtra("isShowVipPage", true);
            intent.putExtra("pageId", pageId);
        }
        startActivity(intent);
    }

    /** The one-inch size, used when no default size is cached. */
    public IDSize createPhotoSize() {
        // Colour names handed to the size, in this order.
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
        // The pixel and millimetre texts in the constructor must match the numeric fields set
        // below: 295 x 413 px and 25 x 35 mm.
        IDSize idSize = new IDSize(list, "1", "10", "px: 295 x 413", "", "mm: 25 x 35", new ArrayList(), "一寸", "热门尺寸");
        idSize.height = 413;
        idSize.width = 295;
        idSize.heightMm = 35;
        idSize.widthMm = 25;
        return idSize;
    }
}
