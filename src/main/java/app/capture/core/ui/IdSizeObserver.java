/*
 * Observes IDSize updates for the detail screen. Each new value is stored on the activity, and
 * then the current order is bound again.
 */
package app.capture.core.ui;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;

public class IdSizeObserver implements Observer<IDSize> {
    public final EPhotoDetailActivity activity;

    public IdSizeObserver(EPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(IDSize idSize) {
        activity.idSize = idSize;
        // The size is assigned first, so bindOrderInfo runs with the new value.
        activity.bindOrderInfo(activity.order);
    }
}
