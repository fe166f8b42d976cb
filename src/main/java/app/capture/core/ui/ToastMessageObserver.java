/*
 * Observes a Boolean for the photo detail screen and shows a toast with one of two string
 * resources of the activity, chosen by the value.
 */
package app.capture.core.ui;

import android.app.Activity;

import androidx.lifecycle.Observer;

import app.common.base.core.util.AppUtils;

import com.bravotra.aicapture.ui.EPhotoDetailActivity;

public class ToastMessageObserver implements Observer {
    public final EPhotoDetailActivity activity;

    public ToastMessageObserver(EPhotoDetailActivity ePhotoDetailActivity) {
        this.activity = ePhotoDetailActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Activity host;
        int i;
        // True picks the first resource id and false the second; both branches use the same host
        // activity.
        if ((Boolean) obj) {
            host = this.activity;
            i = 2131755807;
        } else {
            host = this.activity;
            i = 2131755639;
        }
        AppUtils.showToast(host.getString(i));
    }
}
