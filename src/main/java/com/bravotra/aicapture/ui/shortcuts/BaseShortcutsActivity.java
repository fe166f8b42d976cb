/*
 * Base activity for the shortcut entries: it creates and attaches a result launcher and wraps the
 * permission request, so a subclass gets one callback with the size and the outcome.
 */
package com.bravotra.aicapture.ui.shortcuts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.common.base.core.util.PermissionHelper;
import app.core.lib.common.ui.ActivityLauncher;

import com.bravotra.aicapture.model.idsize.IDSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Base of the screens opened from the launcher's app shortcuts. Like BaseActivity it carries an
 * ActivityLauncher, attached while the screen is created, for activities started for a result.
 */
public abstract class BaseShortcutsActivity extends AppCompatActivity {

    public ActivityLauncher activityResultLauncher = new ActivityLauncher();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached right after super.onCreate, before any subclass starts something through it.
        activityResultLauncher.attach(this);
    }

    /**
     * Asks for the camera and storage permissions (all-files access too when requestManageStorage
     * is set), then hands idSize and whether they were granted to proceed.
     */
    public void checkPermissionsAndProceed(IDSize idSize, boolean requestManageStorage, Function2 proceed) {
        // Both lambdas return Unit.INSTANCE, as Java code must when it implements Kotlin function
        // types that return Unit.
        PermissionHelper.instance.requestCameraAndStorage(this, () -> {
            proceed.invoke(idSize, true);
            return Unit.INSTANCE;
        }, () -> {
            proceed.invoke(idSize, false);
            return Unit.INSTANCE;
        }, requestManageStorage);
    }
}
