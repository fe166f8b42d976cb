package app.photo.core.ui.order;

import androidx.lifecycle.Observer;

public class StatusObserver implements Observer<Integer> {

    private final OrderListFragment fragment;

    public StatusObserver(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer status) {
        // Unboxing a null status would throw; only 1 and -1 act, and any other value is ignored.
        if (1 == status) {
            OrderListFragment.onPaySucceeded(fragment);
        } else if (-1 == status) {
            OrderListFragment.onPayFailed(fragment);
        }
    }
}
