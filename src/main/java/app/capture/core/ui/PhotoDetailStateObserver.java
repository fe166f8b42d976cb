/*
 * Observes an integer payment state for the photo detail screen and calls the activity's success
 * or failure handler.
 */
package app.capture.core.ui;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.EPhotoDetailActivity;

public class PhotoDetailStateObserver implements Observer {
    public final EPhotoDetailActivity activity;

    public PhotoDetailStateObserver(EPhotoDetailActivity ePhotoDetailActivity) {
        this.activity = ePhotoDetailActivity;
    }

    @Override
    public void onChanged(Object obj) {
        int intValue = (Integer) obj;
        // Only 1 and -1 act here: 1 calls handlePaySuccess, -1 calls handlePayFailure, and any
        // other value, such as 0, is ignored.
        if (intValue != -1) {
            if (intValue == 1) {
                EPhotoDetailActivity.handlePaySuccess(this.activity);
            }
        } else {
            EPhotoDetailActivity.handlePayFailure(this.activity);
        }
    }
}
