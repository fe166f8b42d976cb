/*
 * Pairs a Kotlin no-argument callback, which the constructor requires to be non-null, with a
 * mutable long timestamp that callers fill in.
 */
package app.core.common.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionHolder {
    public final Function0<Unit> action;
    public long timestamp;

    public ActionHolder(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
    }
}
