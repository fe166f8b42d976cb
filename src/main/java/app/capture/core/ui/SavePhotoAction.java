/*
 * Asks the detail activity's view model to save the current order's photo to the album. The order
 * is read when invoked, not when the action is built.
 */
package app.capture.core.ui;

import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.ui.EPhotoDetailActivity;

public class SavePhotoAction implements Function0 {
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
