/*
 * Profile-screen action for unlocking VIP: a user who already holds the FOREVER VIP type only sees
 * a toast, while anyone else is tracked, has the static PaymentState title and functionName set,
 * and is sent to VipPaymentActivity for a result.
 */
package app.base.core.ui.actions;

import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import photo.app.common.tracking.cashier.PaymentState;
import app.photo.core.util.LoginManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.ai.ProfileActivity;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.bravotra.loginandpaylib.config.VipType;

public final class VipUnlockAction extends Lambda implements Function0 {
   public final ProfileActivity activity;

   @Override
   public final Object invoke() {
      LoginManager manager = LoginManager.instance;
      boolean isLifetimeVip = manager.hasVipType(VipType.FOREVER);
      if (isLifetimeVip) {
         AppUtils2.showToast("您已经是终身会员了哦");
      } else {
         AppUtils2.trackEvent("", "我的", "", "", "解锁VIP");
         if (PaymentState.getInstance().getState() == null) {
            throw null;
         }
         // These static fields are written before the navigation call, so they already hold the
         // new values when VipPaymentActivity is started.
         PaymentState.title = "解锁VIP";
         if (PaymentState.INSTANCE == null) {
            throw null;
         }
         PaymentState.functionName = "我的";
         ActivityNavigator.getInstance().startActivityForResultWithString(this.activity, VipPaymentActivity.class, "profile", 17);
      }

      return Unit.INSTANCE;
   }

   public VipUnlockAction(ProfileActivity activity) {
      super(0);
      this.activity = activity;
   }
}
