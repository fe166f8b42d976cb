/*
 * No-op Function0 passed as the failure callback of the camera and storage permission request;
 * invoke does nothing and returns null.
 */
package app.photo.core.ui.search;

import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.ui.search.SearchActivity;

public class ConfirmFailCallback implements Function0 {
    public final SearchActivity activity;

    public ConfirmFailCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
