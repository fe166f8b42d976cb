/*
 * Generic prompt button action that dismisses the inherited dialog if it is showing and then
 * passes the stored payload to the listener.
 */
package app.auth.dialog;

import android.app.Dialog;
import android.view.View;

import app.open.ui.UiListener;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogClickListener extends AuthAgent.PromptHelper.DialogAction {
	public final UiListener listener;
	public final Object payload;

	public DialogClickListener(AuthAgent.PromptHelper host, Dialog dialog, UiListener listener, Object payload) {
		host.super(dialog);
		this.listener = listener;
		this.payload = payload;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// The dialog is read into a local and checked for null and visibility first, so a click
		// after dismissal does not dismiss it again.
		Dialog dialog = this.dialog;
		if (dialog != null && dialog.isShowing()) {
			this.dialog.dismiss();
		}

		if (listener != null) {
			listener.onComplete(payload);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
