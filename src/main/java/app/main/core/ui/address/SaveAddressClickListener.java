/*
 * Click handler that validates the add-address form and saves it. Checking stops at the first
 * failure, which shows that field's toast and records the click before returning. A form that
 * passes goes to the view model as an update when the screen has an addressId, or as a new address
 * otherwise, with the default switch sent as 1 or 0. A successful response shows a toast and
 * closes the screen.
 */
package app.main.core.ui.address;

import app.common.base.core.util.PayUtils;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.ui.address.AddAddressActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SaveAddressClickListener implements View.OnClickListener {
    public final AddAddressActivity activity;

    public SaveAddressClickListener(AddAddressActivity act) {
        this.activity = act;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A tap rejected by PayUtils.isClickAllowed skips validation and saving but still reaches
        // the tracking call at the end.
        if (PayUtils.isClickAllowed()) {
            String phone = activity.binding.phoneInput.getText().toString();
            String address = activity.binding.addressInput.getText().toString();
            String label = activity.binding.label.getText().toString();
            String name = activity.binding.nameInput.getText().toString();
            // All five values are read up front, so every check below works on the same snapshot
            // of the form.
            boolean checked = activity.binding.defaultSwitch.isChecked();
            // Checks run in a fixed order: phone input, address input, its length, label, then
            // name. Only the earliest problem is reported.
            if (TextUtils.isEmpty(phone)) {
                PayUtils.showToast(activity.getResources().getString(2131755635));
                // Each early return must record the click itself, because returning skips the
                // tracking call at the end of the method.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (TextUtils.isEmpty(address)) {
                PayUtils.showToast(activity.getResources().getString(2131755636));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The eleven-character rule is on addressInput, the form's mobile field (the edit form
            // fills it with contact_mobile, and phoneInput with the street address).
            if (address.length() != 11) {
                PayUtils.showToast(activity.getResources().getString(2131755640));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (TextUtils.isEmpty(label)) {
                PayUtils.showToast(activity.getResources().getString(2131755637));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (TextUtils.isEmpty(name)) {
                PayUtils.showToast(activity.getResources().getString(2131755638));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // An existing address is updated, otherwise a new one is saved (the view model takes
            // the mobile first, then the street address).
            if (activity.addressId != -1) {
                // An addressId of -1 marks a new address and any other value means an update. The
                // id sent is selectedAddress's, so selectedAddress must be set whenever addressId
                // is.
                activity.viewModel.updateAddress(address, phone, label, name, checked ? 1 : 0, activity.selectedAddress.getId())
                        .observe(activity, new Observer() {
                            @Override
                            public void onChanged(Object o) {
                                BaseResp baseResp = (BaseResp) o;
                                // A null response means the request failed.
                                if (baseResp != null && baseResp.isSuccess()) {
                                    PayUtils.showToast(activity.getResources().getString(2131755641));
                                    // Closing only on success leaves the form filled after a
                                    // failure, so the user can retry.
                                    activity.finish();
                                } else {
                                    PayUtils.showToast( activity.getResources().getString(2131755639));
                                }
                            }
                        });
            } else {
                // Takes the same arguments as the update, minus the id. A checked default switch
                // becomes 1, the value the list adapter treats as the default address.
                activity.viewModel.saveNewAddress(address, phone, label, name, checked ? 1 : 0)
                        .observe(activity, new Observer() {
                            @Override
                            public void onChanged(Object o) {
                                BaseResp baseResp = (BaseResp) o;
                                // A null response means the request failed.
                                if (baseResp != null && baseResp.isSuccess()) {
                                    PayUtils.showToast(activity.getResources().getString(2131755641));
                                    activity.finish();
                                } else {
                                    PayUtils.showToast( activity.getResources().getString(2131755639));
                                }
                            }
                        });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
