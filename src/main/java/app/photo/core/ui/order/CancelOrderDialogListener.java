/*
 * AlertDialog second-button handler that asks the fragment's view model to cancel the order number
 * currently held in fragment.orderNo, passing true.
 */
package app.photo.core.ui.order;

import android.view.View;

import com.bravotra.aicapture.ui.dialog.AlertDialog;

public class CancelOrderDialogListener implements AlertDialog.ButtonClickListener {

    private final OrderFragment fragment;

    public CancelOrderDialogListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick2(View view) {
        fragment.viewModel.cancelOrder(fragment.orderNo, true);
    }
}
