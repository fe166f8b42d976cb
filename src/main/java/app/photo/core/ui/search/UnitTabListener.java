/*
 * Switches the custom size dialog between millimetres (tab 0) and pixels (any other tab). It
 * stores the position in the activity's unitType, which CustomSizeConfirmListener and
 * InputLengthWatcher read. It then relabels both unit labels, sets matching range hints and clears
 * both inputs.
 */
package app.photo.core.ui.search;

import com.flyco.tablayout.listener.OnTabSelectListener;

import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotra.aicapture.ui.search.SearchActivity;

public class UnitTabListener implements OnTabSelectListener {
    public final SearchActivity activity;
    public final TextView firstUnitLabel;
    public final TextView secondUnitLabel;
    public final EditText widthInput;
    public final EditText heightInput;

    public UnitTabListener(SearchActivity activity, TextView firstUnitLabel, TextView secondUnitLabel, EditText widthInput, EditText heightInput) {
        this.activity = activity;
        this.firstUnitLabel = firstUnitLabel;
        this.secondUnitLabel = secondUnitLabel;
        this.widthInput = widthInput;
        this.heightInput = heightInput;
    }

    @Override
    public void onTabSelect(int position) {
        Log.e("SearchTab", "onTabSelect " + position);

        // unitType is written before the inputs are cleared, so any text watcher fired by the
        // clearing already sees the new unit.
        activity.unitType = position;

        if (position == 0) {
            firstUnitLabel.setText("mm");
            secondUnitLabel.setText("mm");

            widthInput.setHint("10 — 90");
            heightInput.setHint("10 — 90");
        } else {
            firstUnitLabel.setText("px");
            secondUnitLabel.setText("px");

            widthInput.setHint("100 — 999");
            heightInput.setHint("100 — 999");
        }
        // Clearing stops a number typed in one unit from being read in the other; for example, 35
        // entered as mm would otherwise count as 35 px.
        widthInput.setText("");
        heightInput.setText("");
    }

    @Override
    public void onTabReselect(int position) {
        Log.e("SearchTab", "onTabReselect " + position);
    }
}
