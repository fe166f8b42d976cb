/*
 * Click handler that opens the add-address screen from the address list screen, using the shared
 * navigator, and then reports the click to the analytics auto-tracker.
 */
package app.main.core.ui.address;

import app.common.base.core.util.ActivityNavigator;

import android.view.View;

import com.bravotra.aicapture.ui.address.AddAddressActivity;
import com.bravotra.aicapture.ui.address.EditAddressActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddNewAddressClickListener implements View.OnClickListener{
    public final EditAddressActivity activity;
    public AddNewAddressClickListener(EditAddressActivity act) {
        // Holds the list screen, which serves as the launching context for the navigation.
        this.activity=act;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ActivityNavigator.getInstance().startActivity(activity, AddAddressActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
