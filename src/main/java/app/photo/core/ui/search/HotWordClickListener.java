/*
 * Item click handler for the hot-word list: it copies the clicked word into the search input of
 * the activity's binding, so the field's text watchers run as they would for typed text.
 */
package app.photo.core.ui.search;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.SearchBinding2;

import android.view.View;

import com.bravotra.aicapture.ui.search.SearchActivity;

public class HotWordClickListener implements BaseBindingAdapter.OnItemClickListener {
    public final SearchActivity activity;

    public HotWordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object data, View view) {
        // The adapter's item data must be a String; any other type fails this cast with a
        // ClassCastException.
        String text = (String) data;
        ((SearchBinding2) SearchActivity.getSearchBinding(activity)).searchInput.setText(text);
    }
}
