/*
 * Triggers the avatar image's click handling on a given ProfileActivity by calling performClick on
 * the view fetched through ProfileActivity.bindingOf, then returns Unit.
 */
package app.base.core.ui.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.ai.ProfileActivity;

public final class ProfileClickAction extends Lambda implements Function0 {
   public final ProfileActivity activity;

   @Override
   public final Object invoke() {
      ProfileActivity.bindingOf(this.activity).avatarImage.performClick();
      return Unit.INSTANCE;
   }

   public ProfileClickAction(ProfileActivity activity) {
      super(0);
      this.activity = activity;
   }
}
