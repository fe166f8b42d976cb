/*
 * Treats cancelling a prompt dialog as completion: the listener, if any, gets the stored payload,
 * just as after a button click.
 */
package app.auth.dialog;

import android.content.DialogInterface;

import app.open.ui.UiListener;

public class CancelListener implements DialogInterface.OnCancelListener {
	public final UiListener listener;
	public final Object payload;

	public CancelListener(AuthAgent.PromptHelper host, UiListener listener, Object payload) {
		this.listener = listener;
		this.payload = payload;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (listener != null) {
			listener.onComplete(payload);
		}
	}
}
