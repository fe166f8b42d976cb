package app.common.base.core.util;

import android.os.Environment;

import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the result of the all-files-access screen. The ActivityResult's contents are ignored;
 * only Environment.isExternalStorageManager() decides whether onGranted or, when not null,
 * onDenied runs. The returned value is always Unit.
 */
public final class StorageAccessResultHandler extends Lambda implements Function1 {
    public final Function0<Unit> onDenied;
    public final Function0<Unit> onGranted;

    @Override
    public Object invoke(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(activityResult, "it");
        if (Environment.isExternalStorageManager()) {
            this.onGranted.invoke();
        } else {
            Function0<Unit> callback = this.onDenied;
            if (callback != null) {
                callback.invoke();
            }
        }
        return Unit.INSTANCE;
    }

    public StorageAccessResultHandler(Function0<Unit> onGranted, Function0<Unit> onDenied) {
        // The 1 passed to Lambda is the arity, matching the single argument invoke takes.
        super(1);
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }
}
