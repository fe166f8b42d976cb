/*
 * On dismissal of a payment dialog, clears all stored passwords through the native interface.
 */
package app.auth.dialog;

import android.content.DialogInterface;

import com.tencent.open.web.security.JniInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
	public final PaymentDialog paymentDialog;

	public DismissListener(PaymentDialog paymentDialog) {
		this.paymentDialog = paymentDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs only when the native library reports it loaded; exceptions are swallowed so that
		// dismissal never fails.
		try {
			if (JniInterface.isJniOk) {
				JniInterface.clearAllPWD();
			}
		}
		catch (Exception ignored) {}
	}
}
