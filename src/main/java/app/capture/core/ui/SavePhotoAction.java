package app.capture.core.ui;

import WRbnwlCys.LMmepgRnAQ.MaxAlehFCq.gkuqaIATi;

import com.bravotra.aicapture.ui.EPhotoDetailActivity;

/**
 * Saves the current order's photo to the album through the view model.
 */
public class SavePhotoAction implements gkuqaIATi {
    public final EPhotoDetailActivity activity;

    public SavePhotoAction(EPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.viewModel.savePhotoToAlbum(activity.order);
        return null;
    }
}
