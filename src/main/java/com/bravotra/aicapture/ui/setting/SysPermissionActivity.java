/*
 * Shows whether storage and camera permissions are granted, with a status text and icon for each.
 * Tapping either row opens the app's system settings page. onResume re-checks both permissions, so
 * on return from that page the rows reflect any change made there.
 */
package com.bravotra.aicapture.ui.setting;

import common.core.app.databinding.ActivitySysPermissionBinding;
import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.util.AppUtils2;
import common.permission.util.PermissionSettingsUtil;

import android.os.Bundle;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.base.ui.BaseViewModel;

/**
 * Uses the plain BaseViewModel, since the screen only reads permission state through AppUtils2.
 */
public class SysPermissionActivity extends BaseActivity<ActivitySysPermissionBinding, BaseViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_permission;
    }

    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder config = new TitleHolder();
        config.title = "系统权限管理";
        config.navigationIcon = R.mipmap.delete;
        return config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both rows open the same app settings page; the screen itself requests or grants nothing.
        binding.storagePermissionItem.setOnClickListener(v -> PermissionSettingsUtil.openAppSettings(this));
        binding.cameraPermissionItem.setOnClickListener(v -> PermissionSettingsUtil.openAppSettings(this));
    }

    /**
     * Runs again on return from the settings page, so the texts and icons are refreshed on every
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Storage is checked with the read and write permissions passed together; the open
            // text is shown only when hasPermissions returns true for that pair.
            if (AppUtils2.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                binding.storageStatusText.setText(getString(R.string.seller_dimension_open));
                binding.storageStatusIcon.setImageResource(2131624119);
            } else {
                binding.storageStatusText.setText(getString(R.string.seller_dimension_close));
                binding.storageStatusIcon.setImageResource(2131624121);
            }

            if (AppUtils2.hasPermissions(this, "android.permission.CAMERA")) {
                binding.cameraStatusText.setText(getString(R.string.seller_dimension_open));
                binding.cameraStatusIcon.setImageResource(2131624119);
            } else {
                binding.cameraStatusText.setText(getString(R.string.seller_dimension_close));
                binding.cameraStatusIcon.setImageResource(2131624121);
            }
        } catch (Exception e) {
            // A failure while checking is only printed, leaving the rows with whatever text and
            // icons they already had.
            e.printStackTrace();
        }
    }
}
