/*
 * Cycles CameraActivity's hint text through five title strings until the activity's isDestroyed
 * flag turns true. It sleeps two seconds between updates, so it has to run off the UI thread. Each
 * pass posts the text change to the UI thread, so index is read and advanced only there.
 */
package app.photo.core.ui.camera;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.camera.CameraActivity;

import java.util.ArrayList;
import java.util.List;

public class CameraTitleRotator implements Runnable {

    public final CameraActivity activity;
    public int index = 0;

    public CameraTitleRotator(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!activity.isDestroyed) {
            try {

                // The list is rebuilt on every pass, and the posted Runnable captures it, so each
                // update reads the list built in that same pass.
                List<String> labels = new ArrayList<String>();
                labels.add(activity.getString(R.string.auto_capture_title1));
                labels.add(activity.getString(R.string.auto_capture_title2));
                labels.add(activity.getString(R.string.auto_capture_title3));
                labels.add(activity.getString(R.string.auto_capture_title4));
                labels.add(activity.getString(R.string.auto_capture_title5));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.binding.hintText.setText(labels.get(index));
                        if (index == labels.size() - 1) {
                            index = 0;
                        }
                        index++;
                    }
                });
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
