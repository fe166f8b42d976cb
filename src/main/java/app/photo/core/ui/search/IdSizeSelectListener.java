/*
 * Handles a tap on an ID size item. When AppUtils2.isAllowed() returns true, it removes that
 * size's id from history, records the size as the activity's selectedIdSize and requests camera
 * and storage permission. SizeSelectCallback runs on success and the no-op SearchResetCallback
 * runs on failure. When isAllowed() returns false, the tap does nothing.
 */
package app.photo.core.ui.search;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.PermissionHelper;

import android.view.View;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.search.SearchActivity;

public class IdSizeSelectListener implements BaseBindingAdapter.OnItemClickListener {
    public final SearchActivity activity;

    public IdSizeSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object data, View view) {
        IDSize size = (IDSize) data;
        if (AppUtils2.isAllowed()) {
            // 1. 移除历史记录
            SearchActivity.removeHistoryItem(activity, size.id);
            // 2. 保存选中状态
            activity.selectedIdSize = size;
            // 3. 申请权限后执行选中回调
            PermissionHelper.INSTANCE.requestCameraAndStorage(activity, new SizeSelectCallback(activity, size), new SearchResetCallback(activity), false);
        }
    }
}
