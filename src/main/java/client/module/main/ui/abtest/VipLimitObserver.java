/*
 * Observes the VIP usage limit. Each emission refreshes the save title. When used times reach the
 * maximum, text7 is shown with a message formatted from the date interval and the maximum count.
 */
package client.module.main.ui.abtest;


import android.view.View;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.http.bean.MemprofileResp;
import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;

public class VipLimitObserver implements Observer {

    public final AbTestPayActivity activity;

    public VipLimitObserver(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        MemprofileResp.VipLimitBean bean = (MemprofileResp.VipLimitBean) o;
        AbTestPayActivity.refreshSaveTitle(activity);
        // Reaching the limit counts as used up: 2 of 2 shows the text, 1 of 2 does not. Nothing
        // here hides text7 again if a later value falls below the limit.
        if (bean.getUse_times() >= bean.getMax_times()) {
            //免费次数已用完
            activity.binding.text7.setVisibility(View.VISIBLE);
            activity.binding.text7.setText(String.format(activity.getString(2131755887),
                    bean.getDate_interval(), bean.getMax_times()));
        }
    }
}
