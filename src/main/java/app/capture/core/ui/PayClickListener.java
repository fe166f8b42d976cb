/*
 * Routes the photo detail screen's main button by its current label. If the label is the
 * save-photo string, it requests permissions and then saves. Otherwise zero-VIP users go through a
 * permission request before the pay action, and all other users get a reorder decision, an order
 * event and a hand-off to the activity's onCancel.
 */
package app.capture.core.ui;

import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.PermissionHelper;
import app.photo.core.util.LoginManager;

import android.text.TextUtils;
import android.view.View;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayClickListener implements View.OnClickListener {

    public final EPhotoDetailActivity activity;

    public PayClickListener(EPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The label text, not a separate state field, decides which branch runs.
        if (TextUtils.equals(activity.binding.shutterText.getText().toString(), activity.getString(R.string.save_photo))) {
            PermissionHelper.INSTANCE.requestPermissions(activity, new SavePhotoAction(activity), new EmptyDetailAction(activity), false);
        } else {
            if (LoginManager.INSTANCE.isZeroVip()) {
                PermissionHelper.INSTANCE.requestPermissions(activity, new ZeroVipPayAction(activity), new EmptyPhotoAction(activity), false);
            } else {
                activity.isReorder = false;
                // Seconds since epoch, shifted by the app's time offset, so that they can be
                // compared with the order time in seconds.
                long now = System.currentTimeMillis() / 1000;
                long currentTimestamp = now + AppUtils2.getTimeOffset();
                int isOverdue = activity.order.getIs_overdue();
                // An order needs a reorder if it is flagged overdue or is at least 1200 seconds
                // old. Example: ordertime 1000 and adjusted now 2200 gives 1200, so isReorder is
                // true.
                if (isOverdue == 1 || currentTimestamp - activity.order.getOrdertime() >= 1200) {
                    activity.isReorder = true;
                }

                // The event label depends on isReorder, so that flag must be set before this line.
                AppUtils2.trackOrderEvent("", activity.isReorder ? "订单详情_电子版订单_重新下单" : "订单详情_电子版订单_立即支付");
                activity.onCancel();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
