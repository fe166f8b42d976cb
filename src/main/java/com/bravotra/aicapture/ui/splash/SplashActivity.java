/*
 * Decides on each launch whether the agreement must be shown: the cached first-start flag routes
 * either to the dialog, whose ExitConfirmListener holds this activity and later calls
 * resumeStartup, or straight to resumeStartup.
 */
package com.bravotra.aicapture.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import app.core.lib.common.ui.helper.CacheUtils;
import app.core.main.ui.widget.AgreementDialog;
import client.module.main.ui.splash.ExitConfirmListener;
import common.core.base.app.SdkInitializer;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.aicapture.app.base.BaseActivity;

/**
 * The launcher screen. On the first start it shows the agreement dialog and waits for the user's
 * choice (ExitConfirmListener); once accepted, startup resumes: the SDKs start and the main screen
 * opens.
 */
public class SplashActivity extends BaseActivity {

    // When the disagree button was last tapped (or the screen opened): two taps within 2 s exit.
    public long launchTime;

    public AgreementDialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        launchTime = System.currentTimeMillis();
        // The flag defaults to true, so a fresh install with nothing cached always sees the
        // agreement; this screen only reads the flag and never writes it.
        if (CacheUtils.getBoolean("IsFirstIn_0711", true)) {
            agreementDialog = new AgreementDialog(this, R.style.AgreementDialog, new ExitConfirmListener(this));
            agreementDialog.show();
        } else {
            resumeStartup(this);
        }
    }

    /**
     * Static so the dialog's listener can continue startup with the activity it holds; the SDKs
     * start before the main screen opens, and finish removes the splash so Back from the main
     * screen does not return here.
     */
    public static void resumeStartup(SplashActivity activity) {
        SdkInitializer.instance.initSdks();
        Intent intent = new Intent(activity, CameraMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
