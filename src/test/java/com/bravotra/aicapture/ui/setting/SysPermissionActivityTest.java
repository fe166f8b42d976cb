/*
 * Grants the camera permission and denies both storage permissions on the Robolectric application,
 * builds the permission screen, and reads its status texts through the activity's binding.
 * Changing a grant and then running pause and resume makes the screen read the grants again, so
 * the test can watch a later change appear.
 */
package com.bravotra.aicapture.ui.setting;

import android.Manifest;
import android.app.Application;

import common.core.app.databinding.ActivitySysPermissionBinding;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The system permission screen shows what the system has granted, and shows a change made in the
 * settings when the user comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SysPermissionActivityTest {

    @Test
    public void showsGrantedAndDeniedPermissionsAndFollowsChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<SysPermissionActivity> controller = Robolectric.buildActivity(SysPermissionActivity.class).setup();
        // The activity's binding field is cast to the generated binding type so the status text
        // views can be reached.
        ActivitySysPermissionBinding binding = (ActivitySysPermissionBinding) controller.get().binding;
        // The expected texts come from the app's own string resources, so changing the wording
        // does not break the assertions.
        String open = app.getString(com.bravotra.aicapture.R.string.seller_dimension_open);
        String closed = app.getString(com.bravotra.aicapture.R.string.seller_dimension_close);
        assertEquals(open, binding.cameraStatusText.getText().toString());
        assertEquals(closed, binding.storageStatusText.getText().toString());

        // Storage is granted in the settings; only both storage permissions together count.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Pause followed by resume makes the screen check again. With only the read permission
        // granted, storage still shows as closed.
        controller.pause().resume();
        assertEquals(closed, binding.storageStatusText.getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause().resume();
        assertEquals(open, binding.storageStatusText.getText().toString());
    }
}
