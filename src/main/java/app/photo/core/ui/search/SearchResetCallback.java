/*
 * No-op Function0 used as the permission-denied callback when an ID size item is tapped; invoke
 * returns null and changes nothing.
 */
package app.photo.core.ui.search;

import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.ui.search.SearchActivity;

public class SearchResetCallback implements Function0 {
    public final SearchActivity activity;

    public SearchResetCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
