/*
 * AlertDialog second-button handler that runs doPay again with the order number, amount and flags
 * already stored on the fragment.
 */
package app.photo.core.ui.order;

import android.view.View;

import com.bravotra.aicapture.ui.dialog.AlertDialog;

public class RetryDialogListener implements AlertDialog.ButtonClickListener {

    private final OrderFragment fragment;

    public RetryDialogListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick2(View view) {
        fragment.doPay();
    }
}
