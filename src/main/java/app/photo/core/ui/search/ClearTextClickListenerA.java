/*
 * Click handler that empties one EditText and then reports the click to the analytics tracker; the
 * stored activity reference is not read by onClick.
 */
package app.photo.core.ui.search;

import android.view.View;
import android.widget.EditText;

import com.bravotra.aicapture.ui.search.SearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClearTextClickListenerA implements View.OnClickListener {
    public final SearchActivity context;
    public final EditText targetInput;

    public ClearTextClickListenerA(SearchActivity context, EditText targetInput) {
        this.context = context;
        this.targetInput = targetInput;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Setting empty text fires any TextWatcher attached to this field, so those watchers react
        // as they would to the user deleting the text.
        targetInput.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
