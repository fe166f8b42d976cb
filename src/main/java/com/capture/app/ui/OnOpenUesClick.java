/*
 * A zero-argument Kotlin function object: invoking it calls CameraMainActivity.checkPermission
 * with the activity it was built with, then returns Unit.
 */
package com.capture.app.ui;

import com.bravotra.aicapture.ui.CameraMainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The "open" button of the main screen's permission panel: asks for the camera and storage
 * permissions again.
 */
public final class OnOpenUesClick extends Lambda implements Function0 {
    public final CameraMainActivity activity;

    public OnOpenUesClick(CameraMainActivity activity) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        CameraMainActivity.checkPermission(activity);
        return Unit.INSTANCE;
    }
}
