/*
 * Drives the search page from the search box text. An empty box returns the activity to its
 * history state and hides the search icon. Any other text runs an ID size search through the
 * activity's SearchViewModel and shows the icon.
 */
package app.photo.core.ui.search;

import app.main.ui.databinding.SearchBinding2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.ui.search.SearchActivity;
import com.bravotra.aicapture.ui.search.SearchViewModel;

public class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // A box holding only spaces is not empty here, so it still searches, using the trimmed
        // empty string as the query.
        if (TextUtils.isEmpty(text)) {
            activity.updateState(activity.STATE_HISTORY);
            activity.binding.searchIcon.setVisibility(View.GONE);
        } else {
            BaseActivity baseActivity = activity;
            ((SearchViewModel) baseActivity.viewModel).getIDSizeSearch(baseActivity, text.trim());
            ((SearchBinding2) SearchActivity.getViewBinding(activity)).searchIcon.setVisibility(View.VISIBLE);
        }
    }
}
