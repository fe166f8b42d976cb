/*
 * Logs the chosen save format when the PNG option toggles and, when PNG is picked while the stored
 * photo count is above 300, asks the user to confirm. Each dialog button sets a radio button
 * through a binding fetched from a static AbTestPayActivity accessor.
 */
package client.module.main.ui.abtest;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import app.util.text.TextHelper;
import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.base.core.util.AppUtils2;
import app.main.ui.databinding.ShadowLayoutBinding;

public class PngFormatListener implements CompoundButton.OnCheckedChangeListener {
    public final AbTestPayActivity activity;

    public PngFormatListener(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {

        if (isChecked) {
            AppUtils2.trackEvent("", "保存电子照", "", "", "PNG");

            // Ask for confirmation when the DPI is above what PNG supports
            if (activity.photoCount != 0 && activity.photoCount > 300) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(TextHelper.appendIntString(TextHelper.newBuilderOf("PNG格式不支持"), activity.photoCount, "DPI，确认切换成PNG吗？"));
                // Cancel re-checks radioButton3, while confirm checks radioButton4.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        ((ShadowLayoutBinding) AbTestPayActivity.getVipBinding(activity)).radioButton3.setChecked(true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        ((ShadowLayoutBinding) AbTestPayActivity.getPayBinding(activity)).radioButton4.setChecked(true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                // Back presses and outside taps cannot close the dialog, so it only closes through
                // one of the two buttons.
                builder.setCancelable(false);
                builder.create().show();
            }
        } else {
            // Unchecking PNG is logged as the JPG/JPEG choice.
            AppUtils2.trackEvent("", "保存电子照", "", "", "JPG/JPEG");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
