/*
 * Template for the library's activities. onCreate first registers the screen with
 * ActivityStackManager and tints the status bar with AppConfig's theme colour. It then inflates
 * getLayoutId() and only after that calls initView, so subclasses can look up their views there.
 * onDestroy takes the screen off the stack again.
 */
package com.hd.rectificationlib.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.rectificationlib.config.AppConfig;

/**
 * Base of the library's screens: sets the layout, keeps the screen on the library's activity
 * stack, colours the status bar with the theme colour and hands over to initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushOneActivity(this);
        getWindow().setStatusBarColor(AppConfig.getThemeColor());
        setContentView(getLayoutId());
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager manager = ActivityStackManager.getInstance();
        // The stack may be null, so removal is skipped then rather than failing in onDestroy.
        if (manager.activityStack != null) {
            manager.activityStack.remove(this);
        }
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract int getLayoutId();

    /**
     * 页面名称（统计用）
     */
    public abstract String getPageName();
}
