/*
 * Zero-argument Kotlin callback that does nothing and returns Unit; it holds no state, so the one
 * shared INSTANCE can be reused.
 */
package app.capture.core.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReturnUnitLambda extends Lambda implements Function0 {
    public static final ReturnUnitLambda INSTANCE = new ReturnUnitLambda();

    public ReturnUnitLambda() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
