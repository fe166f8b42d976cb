/*
 * Adds nothing to Dialog beyond a constructor that forwards the context and theme resource id.
 */
package app.auth.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The QQ SDK's web dialog, in which an auth or pay page is shown; its listeners in this package
 * keep long presses from reaching the page and clear saved passwords when it closes.
 */
public class PaymentDialog extends Dialog {

	public PaymentDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
}
