/*
 * Click handler on the cart screen that opens the edit-address screen, using the held cart
 * activity as the launching context, and then reports the click to analytics.
 */
package app.module.core.ui.print;

import app.common.base.core.util.ActivityNavigator;

import android.view.View;

import com.bravotra.aicapture.ui.address.EditAddressActivity;
import com.bravotra.aicapture.ui.print.CartActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditAddressClickListener implements View.OnClickListener {
    public final CartActivity activity;

    public EditAddressClickListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Navigation happens before tracking, so a tracking failure does not stop the address
        // screen from opening.
        ActivityNavigator.getInstance().startActivity(this.activity, EditAddressActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
