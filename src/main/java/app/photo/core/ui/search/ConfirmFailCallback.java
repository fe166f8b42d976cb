package app.photo.core.ui.search;

import support.function.callback.Callback;

import com.bravotra.aicapture.ui.search.SearchActivity;

/**
 * Second callback of the custom-size permission request; invoke does nothing, so only the dialog
 * dismissal in the click handler follows.
 */
public class ConfirmFailCallback implements Callback {
    public final SearchActivity activity;

    public ConfirmFailCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
