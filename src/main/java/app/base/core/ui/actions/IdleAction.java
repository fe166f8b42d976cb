/*
 * Shared no-op callback: invoke does nothing and returns Unit, so ShowDetailAction can pass it
 * where an action is required.
 */
package app.base.core.ui.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IdleAction extends Lambda implements Function0 {
   public static final IdleAction INSTANCE = new IdleAction();

   public IdleAction() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return Unit.INSTANCE;
   }
}
