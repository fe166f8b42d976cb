/*
 * Nests two inner classes under the agent. A PromptHelper belongs to one agent instance and keeps
 * a reference to it, and each DialogAction belongs to one PromptHelper and holds the dialog it was
 * made for.
 */
package app.auth.dialog;

import android.app.Dialog;
import android.view.View;

import app.open.auth.common.ApiBase;
import app.open.auth.dialog.AuthToken;

/**
 * The QQ auth agent of one app token. Its PromptHelper runs the prompt dialogs shown after a login;
 * each button of a prompt is a DialogAction holding the dialog it closes.
 */
public class AuthAgent extends ApiBase {

	public AuthAgent(AuthToken token) {
		super(token);
	}

	public class PromptHelper {
		/** The agent whose token and activity the prompt's requests use. */
		public final ApiBase outer = AuthAgent.this;

		public abstract class DialogAction implements View.OnClickListener {
			public final Dialog dialog;

			/**
			 * The dialog is fixed at construction, so one action serves exactly one dialog.
			 */
			public DialogAction(Dialog dialog) {
				this.dialog = dialog;
			}
		}
	}
}
