/*
 * Click handler for the cart's checkout button. It logs a checkout event with the first order
 * number, then either shows a toast or opens the payment dialog, depending on the activity's
 * layout visibility and cart contents. The first matching check wins, so the empty-cart toast only
 * appears while the address layout is not visible.
 */
package app.module.core.ui.print;

import app.capture.core.ui.preview.PaymentDialog;
import app.util.text.TextHelper;
import app.common.base.core.util.AppUtils2;

import android.view.View;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.print.CartActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CheckoutClickListener implements View.OnClickListener {
    public final CartActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AppUtils2.trackEvent("冲印照收银台", CartHolder.getInstance().getFirstOrderNo());
        // A visible price text means checkout is refused with the select-photo toast.
        if (activity.binding.addAddressLayout.getVisibility() == View.VISIBLE) {
            AppUtils2.showToast(activity.getString(R.string.toast_select_photo_to_print));
        } else if (activity.cartAdapter.items.isEmpty()) {
            AppUtils2.showToast(activity.getString(R.string.toast_upload_photo_first));
        } else {
            // The tag joins checkout with the current millisecond time, so each payment dialog
            // opened gets its own fragment tag.
            activity.showDialogFragment(PaymentDialog.newInstance(activity.payableAmount, activity), TextHelper.newBuilderOf("checkout").append(System.currentTimeMillis()).toString());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public CheckoutClickListener(CartActivity activity) {
        this.activity = activity;
    }
}
