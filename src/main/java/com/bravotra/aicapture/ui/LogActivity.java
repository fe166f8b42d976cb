package com.bravotra.aicapture.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The log page opened from the profile's last menu row. Nothing in the app writes a log for it to
 * show, so it is a plain screen.
 */
public class LogActivity extends AppCompatActivity {
}
