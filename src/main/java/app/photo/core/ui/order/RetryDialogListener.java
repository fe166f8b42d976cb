package app.photo.core.ui.order;

import android.view.View;

import com.bravotra.aicapture.ui.dialog.AlertDialog;

public class RetryDialogListener implements AlertDialog.ButtonClickListener {

    private final OrderListFragment fragment;

    public RetryDialogListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Retries payment using the order number, amount and flags already stored on the fragment.
        fragment.doPay();
    }
}
