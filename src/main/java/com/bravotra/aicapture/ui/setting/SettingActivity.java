/*
 * Settings screen that shows the account-cancel entry and the logout button only to a logged-in
 * user and links to the permission and account-cancel screens. Logout goes through a confirmation
 * dialog, calls LoginManager directly, shows the loading view for 1.2 seconds and then finishes
 * the activity. The screen also observes the view model's loading and logout-result LiveData to
 * toggle the loading view and show a toast. While the loading view is shown, the back key is
 * swallowed.
 */
package com.bravotra.aicapture.ui.setting;

import app.photo.core.util.LoginManager;
import common.core.app.databinding.ActivitySettingBinding;
import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import common.core.app.widget.dialog.LogoutConfirmDialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.ui.LogoutActivity;

/**
 * 类描述：设置界面
 */

public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder config = new TitleHolder();
        config.title = "设置";
        config.navigationIcon = R.mipmap.delete;
        return config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Visibility is decided once here; a login change made while this screen is open is not
        // reflected, apart from the mLoginOut observer hiding the button on success.
        if (LoginManager.instance.isLogin()) {
            binding.accountCancelLayout.setVisibility(View.VISIBLE);
            binding.logoutButton.setVisibility(View.VISIBLE);
        } else {
            binding.accountCancelLayout.setVisibility(View.GONE);
            binding.logoutButton.setVisibility(View.GONE);
        }
        binding.permissionLayout.setOnClickListener(v -> {
            ActivityNavigator.getInstance().startActivity(this,SysPermissionActivity.class);
        });
        binding.accountCancelLayout.setOnClickListener(v -> {
            ActivityNavigator.getInstance().startActivity(this,LogoutActivity.class);
        });
        binding.logoutButton.setOnClickListener(v -> {
            AppUtils2.trackEvent("", "我的页","","设置","退出登录");
            //退出登录
            new LogoutConfirmDialog(SettingActivity.this, () -> {
                AppUtils2.trackEvent("", "我的页","","退出登录","确认");
                // While the loading view is visible, onKeyDown ignores Back, so the user cannot
                // leave before finish runs.
                showLoadingView(true);
                LoginManager.instance.logout();
                // new Handler() binds to the looper of the click thread, the main thread, so the
                // delayed block touches views on the UI thread.
                new Handler().postDelayed(() -> {
                    showLoadingView(false);
                    finish();
                }, 1200);
            }).show();
        });

        //加载数据中转圈圈
        viewModel.mIsLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                setFlagHidden(!aBoolean);
                // This is the same view that showLoadingView toggles, so a false value here also
                // hides it during the logout delay.
                binding.loadingView.setVisibility(aBoolean?View.VISIBLE:View.GONE);
            }
        });

        viewModel.mLoginOut.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                String str = aBoolean ? "退出登录成功" : "退出登录失败";
                // Only success hides the logout button; a failure leaves it visible.
                if (aBoolean) {
                    binding.logoutButton.setVisibility(View.GONE);
                }
                AppUtils2.showToast(str);
            }
        });
    }

    private void showLoadingView(boolean show) {
        binding.loadingView.setVisibility(show?View.VISIBLE:View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reaches super only when the loading view is not shown; any other key, and Back
        // during loading, returns false without the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !binding.loadingView.isShown()) {
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

}
