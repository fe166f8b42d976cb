/*
 * Observes save paths and passes each emitted value, cast to String, to the activity's
 * startSaveWithPath.
 */
package client.module.main.ui.abtest;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;

public class SavePathObserver implements Observer {

    public final AbTestPayActivity activity;

    public SavePathObserver(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // Null passes this cast; any non-String value throws ClassCastException.
        String path = (String) o;
        AbTestPayActivity.startSaveWithPath(activity, path);
    }
}
