/*
 * Handles a profile-screen action gated by AppUtils2.isEnabled(): when that is false nothing
 * happens; when true, a logged-in user starts the activity's rectification config and a logged-out
 * user gets ProfileActivity.requestLogin plus a tracked event.
 */
package app.base.core.ui.actions;

import app.common.base.core.util.AppUtils2;
import app.photo.core.util.LoginManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.ai.ProfileActivity;
import com.hd.rectificationlib.config.RectificationConfig;

public final class LoginCheckAction extends Lambda implements Function0 {
   public final ProfileActivity activity;

   @Override
   public final Object invoke() {
      boolean enabled = AppUtils2.isEnabled();
      if (enabled) {
         boolean loggedIn = LoginManager.instance.isLogin();
         if (loggedIn) {
            RectificationConfig config = this.activity.rectificationConfig;
            // The config may be unset on the activity, in which case a logged-in tap does nothing.
            if (config != null) {
               config.start();
            }
         } else {
            ProfileActivity.requestLogin(this.activity);
            AppUtils2.trackEvent("", "我的页", "", "", "立即登录");
         }
      }

      return Unit.INSTANCE;
   }

   public LoginCheckAction(ProfileActivity activity) {
      super(0);
      this.activity = activity;
   }
}
