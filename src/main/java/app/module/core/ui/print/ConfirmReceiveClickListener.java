/*
 * Click handler on the order detail screen that asks the view model to confirm receipt of the
 * shown order, then observes the returned LiveData with the activity as lifecycle owner. A
 * non-null response switches the detail layout to its received state, disables the action button
 * and records express status 2 on the cached order. A null response shows an error toast instead.
 * The click is reported to analytics right after the request starts, before any response arrives.
 */
package app.module.core.ui.print;

import app.common.base.core.util.AppUtils2;
import app.main.ui.databinding.PrintOrderDetailBinding2;

import android.view.View;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConfirmReceiveClickListener implements View.OnClickListener {
    public final PrintOrderDetailActivity activity;

    public ConfirmReceiveClickListener(PrintOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Observing with the activity as owner ties the callback to its lifecycle, so updates stop
        // once the activity is destroyed.
        this.activity.viewModel.confirmReceive(this.activity.order.getOrderno()).observe(this.activity, new Observer() { // from class: app.module.core.ui.print.ConfirmReceiveClickListener.1
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                // Null is the only failure signal here; any non-null response counts as success
                // whatever its contents.
                if (((BaseResp) obj) != null) {
                    ((PrintOrderDetailBinding2) ConfirmReceiveClickListener.this.activity.binding).addressLayout.setVisibility(View.VISIBLE);
                    ((PrintOrderDetailBinding2) ConfirmReceiveClickListener.this.activity.binding).createTimeText.setText(ConfirmReceiveClickListener.this.activity.getString(2131755809));
                    ((PrintOrderDetailBinding2) ConfirmReceiveClickListener.this.activity.binding).totalText.setText(ConfirmReceiveClickListener.this.activity.order.getExpress().getExpress_no());
                    ((PrintOrderDetailBinding2) ConfirmReceiveClickListener.this.activity.binding).orderNoText.setVisibility(View.VISIBLE);
                    ((PrintOrderDetailBinding2) ConfirmReceiveClickListener.this.activity.binding).actionButton.setText(ConfirmReceiveClickListener.this.activity.getString(2131755796));
                    ((PrintOrderDetailBinding2) ConfirmReceiveClickListener.this.activity.binding).actionButton.setEnabled(false);
                    ((PrintOrderDetailBinding2) ConfirmReceiveClickListener.this.activity.binding).actionButton.setBackgroundResource(2131230838);
                    // Writing the status into the cached order lets later code that reads the
                    // order see it as received without another request.
                    ConfirmReceiveClickListener.this.activity.order.getExpress().setExpress_status(2);
                    return;
                }
                AppUtils2.showToast(ConfirmReceiveClickListener.this.activity.getString(2131755629));
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
