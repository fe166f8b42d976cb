package app.photo.core.ui.order;

import androidx.lifecycle.Observer;

public class FlagObserver implements Observer<Boolean> {

    private final OrderListFragment fragment;

    public FlagObserver(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean flag) {
        // Any change to the flag reloads the orders, whatever its value.
        OrderListFragment.refreshOrders(fragment);
    }
}
