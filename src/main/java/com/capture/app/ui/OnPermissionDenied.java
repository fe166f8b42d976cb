/*
 * A stateless zero-argument function that returns Unit and does nothing else. INSTANCE is the
 * single shared copy callers can pass around.
 */
package com.capture.app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Refused camera permission on the main screen: nothing to do, the permission panel stays.
 */
public final class OnPermissionDenied extends Lambda implements Function0 {
    public static final OnPermissionDenied INSTANCE = new OnPermissionDenied();

    public OnPermissionDenied() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
