/*
 * Click handler that deletes the address open on the add-address screen. When the click guard
 * allows it, the handler shows the progress bar and asks the view model to delete the selected
 * address by id. It then observes the result: it hides the bar, shows a toast, and closes the
 * screen on success.
 */
package app.main.core.ui.address;

import app.common.base.core.util.PayUtils;

import android.view.View;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.ui.address.AddAddressActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DeleteAddressClickListener implements View.OnClickListener {
    public final AddAddressActivity activity;

    public DeleteAddressClickListener(AddAddressActivity act) {
        this.activity = act;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // PayUtils.isClickAllowed gates repeated taps; a rejected tap still reaches the analytics
        // call at the end.
        if(PayUtils.isClickAllowed()){
        activity.binding.progressBar.setVisibility(View.VISIBLE);
        // selectedAddress must be set before this runs, because its id is read without a null
        // check.
        activity.viewModel.deleteAddress(activity.selectedAddress.getId())
                .observe(activity, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        BaseResp baseResp = (BaseResp) o;
                        activity.binding.progressBar.setVisibility(View.GONE);
                        // A null response means the request failed; only a successful one closes
                        // the screen.
                        if (baseResp != null && baseResp.isSuccess()) {
                            PayUtils.showToast(activity.getResources().getString(2131755689));
                            activity.finish();
                        } else {
                            PayUtils.showToast(activity.getResources().getString(2131755688));
                        }
                    }
                });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
