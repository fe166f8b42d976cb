/*
 * Click handler that clears the given EditText and then reports the click to the analytics
 * tracker; the activity reference is kept but onClick never reads it.
 */
package app.photo.core.ui.search;

import android.view.View;
import android.widget.EditText;

import com.bravotra.aicapture.ui.search.SearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClearTextClickListenerB implements View.OnClickListener {
    public final SearchActivity context;
    public final EditText targetInput;

    public ClearTextClickListenerB(SearchActivity context, EditText targetInput) {
        this.context = context;
        this.targetInput = targetInput;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Clearing goes through setText, so watchers on the field run as they would for a manual
        // deletion.
        targetInput.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
