/*
 * Item click handler for the suggestion list: the clicked item must be a String, and it is copied
 * into the search input of the activity's binding so the field's watchers run as for typed text.
 */
package app.photo.core.ui.search;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.SearchBinding2;

import android.view.View;

import com.bravotra.aicapture.ui.search.SearchActivity;

public class SuggestionClickListener implements BaseBindingAdapter.OnItemClickListener {
    public final SearchActivity activity;

    public SuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object data, View view) {
        String text = (String) data;
        ((SearchBinding2) SearchActivity.getActivityBinding(activity)).searchInput.setText(text);
    }
}
