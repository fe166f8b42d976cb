/*
 * Forwards a row tap to the adapter's item listener, using the position fixed at bind time and
 * reading the item from the current list, then reports the click to the analytics auto-track
 * helper.
 */
package app.common.base.core.ui.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemClickListener implements View.OnClickListener {

    public final BaseBindingAdapter adapter;
    public final int position;

    public ItemClickListener(BaseBindingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        adapter.onItemClickListener.onItemClick(position, adapter.items.get(position), view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
