/*
 * Runs the shutter timer on a background thread. Each pass posts a CountdownUiUpdater to the UI
 * thread, sleeps one second and lowers remaining, which starts at 5. The loop ends once the
 * activity's isPaused flag turns true, set either by the updater at zero or by onPause.
 */
package com.bravotra.aicapture.ui.camera;

public class CountdownTask implements Runnable {
    /**
     * Shared with CountdownUiUpdater, which reads it later on the UI thread.
     */
    public int remaining;
    public final CameraActivity activity;

    public CountdownTask(CameraActivity activity) {
        this.activity = activity;
        this.remaining = 5;
    }

    @Override
    public void run() {
        // The ticks show 5, 4, 3, 2 and 1, and the update posted at 0 takes the picture and sets
        // isPaused, which this check then sees.
        while (!this.activity.isPaused) {
            try {
                this.activity.runOnUiThread(new CountdownUiUpdater(this));
                Thread.sleep(1000L);
                --this.remaining;
            } catch (InterruptedException e) {
                // An interrupt is printed and skips that decrement, and the loop carries on.
                e.printStackTrace();
            }
        }

    }
}
