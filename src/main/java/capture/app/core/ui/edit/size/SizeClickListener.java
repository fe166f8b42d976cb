/*
 * Handles a tap on one size row, using the adapter, bean and position captured when the row was
 * bound. A size whose id equals the tools_marry string only shows a toast. A tap on any other row
 * that is not already the current selection hands the size to the callback. The adapter's
 * selection is then re-read from EditManager.
 */
package capture.app.core.ui.edit.size;

import app.common.base.core.util.AppUtils2;
import idphoto.core.app.feature.edit.EditManager;

import android.view.View;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SizeClickListener implements View.OnClickListener {
    public final SizeAdapter adapter;
    public final IDSize size;
    public final int position;

    public SizeClickListener(SizeAdapter adapter, IDSize size, int position) {
        this.adapter = adapter;
        this.size = size;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // size.id must not be null. The tracking call runs before the early return, so this click
        // is still recorded.
        if (size.id.equals(adapter.context.getString(R.string.tools_marry))) {
            AppUtils2.showToast(" 暂不支持切换结婚证");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Tapping the row that is already selected on the same tab only records the click.
        if (adapter.selectedTab != adapter.currentTab || this.adapter.selectedPosition != this.position) {
            // The selection is stored before the callback, and then set back to the size in use,
            // so a size the callback rejects is not kept.
            adapter.selectedTab = adapter.currentTab;
            this.adapter.selectedPosition = this.position;
            if (null != adapter.callback) {
                ((SizeAdapterCallbackImpl) adapter.callback).onItemClick(size, position);
                adapter.selectedTab = EditManager.getInstance().sizeTab;
                this.adapter.selectedPosition = EditManager.getInstance().sizePosition;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
