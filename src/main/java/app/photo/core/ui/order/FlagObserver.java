/*
 * LiveData observer that calls OrderFragment.onRefreshRequired on every Boolean change, whatever
 * its value.
 */
package app.photo.core.ui.order;

import androidx.lifecycle.Observer;

public class FlagObserver implements Observer<Boolean> {

    private final OrderFragment fragment;

    public FlagObserver(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean flag) {
        OrderFragment.onRefreshRequired(fragment);
    }
}
