/*
 * Kotlin one-argument function that ignores its argument and returns Unit; use the shared
 * INSTANCE.
 */
package app.core.lib.common.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Callback that ignores the activity result
public final class ActivityResultIgnorer extends Lambda implements Function1 {

    public static final ActivityResultIgnorer INSTANCE = new ActivityResultIgnorer();

    @Override
    public Object invoke(Object obj) {
        return Unit.INSTANCE;
    }

    public ActivityResultIgnorer() {
        // The 1 is the function's arity, matching Function1.
        super(1);
    }
}
