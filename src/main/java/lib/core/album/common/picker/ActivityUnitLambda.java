/*
 * A stateless one-argument Kotlin function on an activity that throws on null and otherwise does
 * nothing, returning Unit; a single shared instance serves all callers.
 */
package lib.core.album.common.picker;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityUnitLambda extends Lambda implements Function1 {
   public static final ActivityUnitLambda INSTANCE = new ActivityUnitLambda();

   /**
    * Casts the untyped argument to AppCompatActivity, so any other type throws ClassCastException.
    */
   @Override
   public Object invoke(Object o) {
      this.invoke((AppCompatActivity) o);
      return Unit.INSTANCE;
   }

   public final void invoke(AppCompatActivity it) {
      Intrinsics.checkNotNullParameter(it, "it");
   }

   public ActivityUnitLambda() {
      super(1);
   }
}
