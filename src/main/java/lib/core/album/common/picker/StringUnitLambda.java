/*
 * A stateless one-argument Kotlin function on a string that throws on null and otherwise does
 * nothing, returning Unit; MediaPicker uses its shared instance as the default path callback.
 */
package lib.core.album.common.picker;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class StringUnitLambda extends Lambda implements Function1 {
   public static final StringUnitLambda INSTANCE = new StringUnitLambda();

   @Override
   public Object invoke(Object o) {
      this.invoke(((String)o));
      return Unit.INSTANCE;
   }

   public final void invoke(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
   }

   public StringUnitLambda() {
      super(1);
   }
}
