/*
 * Handles the return from the all-files settings screen by re-checking
 * Environment.isExternalStorageManager rather than reading the activity result, which it ignores.
 */
package app.common.base.core.util;

import android.os.Environment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StorageResultAction extends Lambda implements Function1 {
   public final Function0<Unit> onGranted;
   public final Function0<Unit> onDenied;

   public StorageResultAction(Function0<Unit> onGranted, Function0<Unit> onDenied) {
      super(1);
      this.onGranted = onGranted;
      this.onDenied = onDenied;
   }

   @Override
   public Object invoke(Object result) {
      Function0<Unit> callback;
      if (Environment.isExternalStorageManager()) {
         callback = this.onGranted;
         // onGranted is called without a null check, so it must be non-null; onDenied may be null
         // and is then skipped.
         callback.invoke();
      } else {
         callback = this.onDenied;
         if (callback != null) {
            callback.invoke();
         }
      }
      return Unit.INSTANCE;
   }
}
