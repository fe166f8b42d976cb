/*
 * Maps payment status updates to the fragment: 1 calls onPaySucceeded, -1 calls onPayFailed, and
 * any other value is ignored. The comparisons unbox the Integer, so a null status throws.
 */
package app.photo.core.ui.order;

import androidx.lifecycle.Observer;

public class StatusObserver implements Observer<Integer> {

    private final OrderFragment fragment;

    public StatusObserver(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer status) {
        if (1 == status) {
            OrderFragment.onPaySucceeded(fragment);
        } else if (-1 == status) {
            OrderFragment.onPayFailed(fragment);
        }
    }
}
