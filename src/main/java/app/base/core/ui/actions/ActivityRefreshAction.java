/*
 * Wraps a call to IDSizeActivity.showSizeDialog on one held activity as a no-argument Kotlin
 * callback; ShowDetailAction hands it to the permission request.
 */
package app.base.core.ui.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.ai.IDSizeActivity;

public final class ActivityRefreshAction extends Lambda implements Function0 {
   public final IDSizeActivity activity;

   @Override
   public final Object invoke() {
      IDSizeActivity.showSizeDialog(this.activity);
      return Unit.INSTANCE;
   }

   public ActivityRefreshAction(IDSizeActivity activity) {
      super(0);
      this.activity = activity;
   }
}
