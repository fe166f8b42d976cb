/*
 * Flexbox layout manager that places items in wrapping rows but reports that it cannot scroll
 * vertically, so a RecyclerView using it does no vertical scrolling of its own.
 */
package app.photo.core.ui.search;

import android.content.Context;

import com.bravotra.aicapture.ui.search.SearchActivity;
import com.google.android.flexbox.FlexboxLayoutManager;

public class NonScrollingFlexboxLayoutManager extends FlexboxLayoutManager {

    public final SearchActivity activity;

    public NonScrollingFlexboxLayoutManager(SearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
