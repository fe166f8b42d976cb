/*
 * Shows or hides the payment screen's progress bar from a loading flag. While the retain dialog is
 * on screen, the same state is mirrored onto the dialog's progress bar.
 */
package app.main.core.ui.pay;

import com.app.core.ui.dialog.PayRetainDialog;

import android.view.View;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;

public class LoadingObserver implements Observer<Boolean> {
    public final VipPaymentActivity activity;

    public LoadingObserver(VipPaymentActivity vipPaymentActivity) {
        this.activity = vipPaymentActivity;
    }

    @Override
    public void onChanged(Boolean showLoading) {
        // Starts as hidden and becomes visible only for a true flag. Only the dialog uses it; the
        // page's bar computes its own value inline.
        int visibility = View.GONE;
        VipPaymentActivity.getUiBinding(this.activity).progressBar.setVisibility(showLoading.booleanValue() ? View.VISIBLE : View.GONE);
        // Mirror the loading state in the retain dialog while it is showing
        if (this.activity.retainDialog != null && this.activity.retainDialog.getDialog() != null && this.activity.retainDialog.requireDialog().isShowing()) {
            // Reaching this point means getDialog was non-null, which is why the requireDialog
            // call in the condition above cannot throw.
            PayRetainDialog dialog = this.activity.retainDialog;
            if (showLoading.booleanValue()) {
                visibility = View.VISIBLE;
            }
            dialog.binding.progressBar.setVisibility(visibility);
        }
    }
}
