/*
 * Session type that hands its AuthToken straight to ApiBase's constructor.
 */
package app.auth;

import app.open.auth.common.ApiBase;
import app.open.auth.dialog.AuthToken;

public class AuthSession extends ApiBase {
	public AuthSession(AuthToken params) {
		super(params);
	}
}
