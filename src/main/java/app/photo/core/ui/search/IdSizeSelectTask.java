/*
 * Success action that runs after camera and storage permission is granted for a chosen size. It
 * wraps the IDSize in a single-page SizePageState, copies the custom pixel width and height from
 * the EditManager singleton and posts the state on the ID_SIZE_SELECT_TO_HOME event bus channel.
 * It then closes the first IDSizeActivity in the activity stack and finishes the search activity.
 */
package app.photo.core.ui.search;

import app.common.base.core.util.LogHelper;
import app.main.core.data.size.SizePageState;
import com.app.core.module.util.ActivityStack;
import idphoto.core.app.feature.edit.EditManager;

import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.ai.IDSizeActivity;
import com.bravotra.aicapture.ui.search.SearchActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class IdSizeSelectTask implements Function0 {
    public final SearchActivity activity;
    public final IDSize size;

    public IdSizeSelectTask(SearchActivity activity, IDSize idSize) {
        this.activity = activity;
        this.size = idSize;
    }

    @Override
    public Object invoke() {
        // --- 1. 准备数据 model ---
        SizePageState pageState = new SizePageState();
        pageState.selected = this.size;
        // One page at index 0 with hasMore false marks the state as holding just this single
        // selection.
        pageState.pageSize = 1;
        pageState.pageIndex = 0;
        pageState.hasMore = false;

        // --- 2. 从单例中读取总数和任务类型 ---
        pageState.customHeightPx = EditManager.getInstance().customHeightPx;
        pageState.customWidthPx = EditManager.getInstance().customWidthPx;

        // --- 3. 通过 LiveEventBus 分发数据 ---
        LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class).post(pageState);
        LogHelper.log("-------post-----liveData----------");

        // --- 4. 关闭 IDSizeActivity 与当前页面 ---
        ActivityStack.getInstance().finishFirstOf(IDSizeActivity.class);
        activity.finish();

        return null;
    }
}
