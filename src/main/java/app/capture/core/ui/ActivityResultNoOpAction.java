/*
 * A one-argument Kotlin function that ignores the ActivityResult it is given and returns Unit.
 */
package app.capture.core.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.activity.result.ActivityResult;

public final class ActivityResultNoOpAction extends Lambda implements Function1 {
    public static final ActivityResultNoOpAction INSTANCE = new ActivityResultNoOpAction();

    public ActivityResultNoOpAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast and the null check make a null or non-ActivityResult argument throw instead of
        // being ignored.
        Intrinsics.checkNotNullParameter((ActivityResult) obj, "it");
        return Unit.INSTANCE;
    }
}
