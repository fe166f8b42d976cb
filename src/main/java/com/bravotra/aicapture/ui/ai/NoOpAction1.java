/*
 * Kotlin zero-argument function whose invoke does nothing and returns Unit; ToolActivity passes
 * its shared INSTANCE as the second callback of PermissionHelper.requestPermission.
 */
package com.bravotra.aicapture.ui.ai;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction1 extends Lambda implements Function0 {
    public NoOpAction1() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public static final NoOpAction1 INSTANCE = new NoOpAction1();
}
