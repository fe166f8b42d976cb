/*
 * Clear button handler for the search box: it switches the activity to its history state, then
 * empties the search input and tracks the click.
 */
package app.photo.core.ui.search;


import android.view.View;

import com.bravotra.aicapture.ui.search.SearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchClearClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The state is switched before the text is cleared; the empty text then fires any watcher
        // on the input, which may apply the history state again.
        activity.updateState(activity.STATE_HISTORY);
        activity.binding.searchInput.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
