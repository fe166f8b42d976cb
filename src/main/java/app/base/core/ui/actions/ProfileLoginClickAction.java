/*
 * Simulates a tap on the profile screen's rootLayout view via performClick, so the listener set on
 * that view runs as it would for a user tap.
 */
package app.base.core.ui.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.ai.ProfileActivity;

public final class ProfileLoginClickAction extends Lambda implements Function0 {
   public final ProfileActivity activity;

   @Override
   public final Object invoke() {
      ProfileActivity.bindingOf(this.activity).rootLayout.performClick();
      return Unit.INSTANCE;
   }

   public ProfileLoginClickAction(ProfileActivity activity) {
      super(0);
      this.activity = activity;
   }
}
