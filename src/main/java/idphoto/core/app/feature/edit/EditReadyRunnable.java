/*
 * Ends the edit activity's loading state: it hides the scroll view, stops the animation and
 * enables the right-hand text button.
 */
package idphoto.core.app.feature.edit;


import android.view.View;

import com.bravotra.aicapture.ui.edit.EditActivity2;

public class EditReadyRunnable implements Runnable {
    public final EditActivity2 activity;

    public EditReadyRunnable(EditActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.scrollView.setVisibility(View.GONE);
        activity.binding.animationView.cancelAnimation();
        activity.rightText.setEnabled(true);
    }
}
