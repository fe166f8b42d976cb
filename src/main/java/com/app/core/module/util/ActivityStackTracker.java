/*
 * Application lifecycle listener that mirrors activity creation and destruction into two lists:
 * ActivityStack.activities, created on demand, and AppActivityManager.activityStack, used only
 * when it already exists. Only the created and destroyed callbacks do anything, and the other
 * callbacks are empty.
 */
package com.app.core.module.util;

import com.app.core.common.lifecycle.AppActivityManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * Activity栈 监听
 */
public class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityStackTracker instance;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //确保管理类单例已创建
        ActivityStack.getInstance();
        //添加Activity到堆栈
        if (ActivityStack.activities == null) {
            // The stack is created on the first onActivityCreated, so it stays null until some
            // activity has been created.
            ActivityStack.activities = new Stack<>();
        }
        ActivityStack.activities.add(activity);
        // The second stack is never created here; if it is null, this activity is simply not
        // recorded there.
        Stack<Activity> stack = AppActivityManager.activityStack;
        if (stack != null) {
            stack.push(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //确保管理类单例已创建
        ActivityStack.getInstance();
        //从栈中移除该Activity
        if (activity != null) {
            // Assumes onActivityCreated already created ActivityStack.activities, which holds once
            // any activity has passed through that callback.
            ActivityStack.activities.remove(activity);
        }
        Stack<Activity> stack = AppActivityManager.activityStack;
        if (stack != null) {
            // remove() uses equals, so it drops the first matching entry and does nothing if the
            // activity is absent.
            stack.remove(activity);
        }
    }
}
