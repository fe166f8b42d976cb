package app.photo.core.ui.order;

import android.view.View;

import com.bravotra.aicapture.ui.dialog.AlertDialog;

public class CancelOrderDialogListener implements AlertDialog.ButtonClickListener {

    private final OrderListFragment fragment;

    public CancelOrderDialogListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Cancels whatever order number the fragment last recorded, so that field must be set
        // before this dialog is shown.
        fragment.orderPresenter.cancelOrder(fragment.orderNo, true);
    }
}
