/*
 * Run on the UI thread after a failed clothes change: ends the activity's loading state and shows
 * a "too frequent, try again later" toast.
 */
package idphoto.core.app.feature.edit;

import app.common.base.core.util.AppUtils2;

import com.bravotra.aicapture.ui.edit.EditActivity2;

public class FrequentClickTask implements Runnable {
    public final ProcessStateObserver observer;

    public FrequentClickTask(ProcessStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        EditActivity2.onLoadingFinished(observer.activity);
        AppUtils2.showToast("操作过于频繁，请稍后重试");
    }
}
