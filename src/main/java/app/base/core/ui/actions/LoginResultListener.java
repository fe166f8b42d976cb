/*
 * Singleton login listener that forwards each login result to the static
 * ProfileActivity.onLoginResult and leaves cancellation to the LoginCallbacks default handling.
 */
package app.base.core.ui.actions;

import app.base.login.listener.LoginCallbacks;

import com.bravotra.aicapture.ui.ai.ProfileActivity;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.listener.OnLoginListener;

public final class LoginResultListener implements OnLoginListener {
   public static final LoginResultListener INSTANCE = new LoginResultListener();

   /**
    * Private, so INSTANCE is the only listener object.
    */
   private LoginResultListener() {
   }

   @Override
   public void onCancel(LoginType type) {
      LoginCallbacks.$default$onCancel(this, type);
   }

   @Override
   public final void onLoginResult(LoginType type, Boolean success) {
      ProfileActivity.onLoginResult(type, success);
   }
}
