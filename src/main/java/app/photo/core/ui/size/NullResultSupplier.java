/*
 * A no-argument Kotlin function that does nothing and returns Unit, shared through INSTANCE so
 * callers need not create one.
 */
package app.photo.core.ui.size;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NullResultSupplier extends Lambda implements Function0 {

    public static final NullResultSupplier INSTANCE = new NullResultSupplier();

    public NullResultSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
