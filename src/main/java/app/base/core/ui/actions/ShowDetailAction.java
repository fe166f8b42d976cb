/*
 * Callback that asks PermissionHelper for camera and storage access on behalf of one
 * IDSizeActivity, supplying a fresh ActivityRefreshAction bound to that same activity and the
 * shared IdleAction as the two outcome callbacks.
 */
package app.base.core.ui.actions;

import app.common.base.core.util.PermissionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.ai.IDSizeActivity;

public final class ShowDetailAction extends Lambda implements Function0 {
   public final IDSizeActivity activity;

   @Override
   public final Object invoke() {
      PermissionHelper helper = PermissionHelper.instance;
      IDSizeActivity target = this.activity;
      // Runs ActivityRefreshAction when granted, IdleAction otherwise
      PermissionHelper.requestCameraAndStorage(helper, target, new ActivityRefreshAction(target), IdleAction.INSTANCE, false, 8);
      return Unit.INSTANCE;
   }

   public ShowDetailAction(IDSizeActivity activity) {
      super(0);
      this.activity = activity;
   }
}
