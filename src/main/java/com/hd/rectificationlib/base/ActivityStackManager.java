/*
 * Tracks shown activities on one lazily created shared stack so they can be closed together:
 * pushOneActivity appends, popOneActivity finishes and removes one, and finishAllActivity keeps
 * taking the top entry and popping it until the stack is empty.
 */
package com.hd.rectificationlib.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {
    public static ActivityStackManager instance;
    public Stack<Activity> activityStack;

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void finishAllActivity() {
        if (activityStack != null) {
            while (activityStack.size() > 0) {
                Activity topActivity = getLastActivity();
                if (topActivity == null) {
                    break;
                }
                popOneActivity(topActivity);
            }
        }
    }

    /**
     * 获取一个Activity（最后压入堆栈的，也就是当前的Activity）
     */
    public Activity getLastActivity() {
        // The stack must exist and be non-empty, since lastElement throws on an empty Stack.
        return activityStack.lastElement();
    }

    /**
     * 移除一个Activity
     */
    public void popOneActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0) {
            if (activity != null) {
                activity.finish();
                // remove drops the first equal entry, so an activity pushed twice needs two pops.
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 将一个Activity压入堆栈
     */
    public void pushOneActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }
}
