/*
 * Long-press handler that returns true, consuming every long press on its view.
 */
package app.auth.dialog;

import android.view.View;

public class ConsumeLongClickListener implements View.OnLongClickListener {
	public final PaymentDialog paymentDialog;

	public ConsumeLongClickListener(PaymentDialog paymentDialog) {
		this.paymentDialog = paymentDialog;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
