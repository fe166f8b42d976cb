/*
 * Runs on the UI thread for each countdown tick. It shows the task's remaining count in the status
 * text; at zero it ends the countdown by setting isPaused, restoring the buttons, hiding the text
 * and calling takePicture.
 */
package com.bravotra.aicapture.ui.camera;

import android.view.View;

public class CountdownUiUpdater implements Runnable {
    public final CountdownTask task;

    public CountdownUiUpdater(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The count is read when this runs, not when it was posted.
        int remaining = this.task.remaining;
        CameraActivity activity = this.task.activity;
        if (remaining == 0) {
            // isPaused is set first so that the task's loop stops posting further ticks.
            activity.isPaused = true;
            activity.setButtonsEnabled(true);
            activity.binding.statusText.setVisibility(View.GONE);
            this.task.activity.takePicture();
        } else {
            activity.binding.statusText.setVisibility(View.VISIBLE);
            String text = String.format("%s", this.task.remaining);
            this.task.activity.binding.statusText.setText(text);
        }

    }
}
