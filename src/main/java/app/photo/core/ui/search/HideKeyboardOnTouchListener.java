/*
 * Touch listener that hides the soft keyboard for the touched view's window on every touch event.
 * It returns false, so the event is not consumed and normal click and scroll handling still runs.
 */
package app.photo.core.ui.search;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bravotra.aicapture.ui.search.SearchActivity;

public class HideKeyboardOnTouchListener implements View.OnTouchListener {
    public final SearchActivity activity;

    public HideKeyboardOnTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any exception from the service lookup or the hide call is swallowed.
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // Ignore
        }
        return false;
    }
}
