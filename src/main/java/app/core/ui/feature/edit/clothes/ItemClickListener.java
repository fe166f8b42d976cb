/*
 * Forwards a row tap to the adapter's itemClickListener with the position fixed at bind time, then
 * reports the click to analytics.
 */
package app.core.ui.feature.edit.clothes;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// 点击回调 Listener
public class ItemClickListener implements View.OnClickListener {
    public final ClothesAdapter adapter;
    public final int position;

    public ItemClickListener(ClothesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The listener is read at click time, so it may be set after binding; a null listener
        // throws NullPointerException here.
        adapter.itemClickListener.onItemClick(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
