package com.bravotra.aicapture.ui.shortcuts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.lib.common.ui.ActivityLauncher;

/**
 * Base of the screens opened from the launcher's app shortcuts. Like BaseActivity it carries an
 * ActivityLauncher, attached while the screen is created, for activities started for a result.
 */
public abstract class BaseShortcutsActivity extends AppCompatActivity {

    public ActivityLauncher activityResultLauncher = new ActivityLauncher();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityResultLauncher.attach(this);
    }
}
