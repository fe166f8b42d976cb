/*
 * Keeps one static stack of live activities and finishes activities in it by class.
 * ActivityStackTracker's lifecycle callbacks fill and empty the stack, so the finish methods only
 * see activities created after the tracker started receiving callbacks.
 */
package com.app.core.module.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈 管理类
 */
public class ActivityStack {

    //Activity栈
    public static Stack<Activity> activities;
    //管理界面栈实例
    public static ActivityStack instance;

    //单例->获取单例实例对象
    public static ActivityStack getInstance() {
        // Lazy creation without locking; the instance holds no state of its own, because the
        // activity list is the static field.
        if (ActivityStack.instance == null) {
            ActivityStack.instance = new ActivityStack();
        }
        return ActivityStack.instance;
    }

    //结束其他类界面->依次结束非目标Activity
    public void finishOthers(final Class<?> clazz) {
        // finish() only requests closing, and removal from the stack happens later in
        // onActivityDestroyed, so this loop does not change the stack it walks.
        for (Activity act : activities) {
            if (!act.getClass().equals(clazz)) {
                if (!act.isFinishing()) {
                    act.finish();
                }
            }
        }
    }

    //结束指定类界面->找到目标Activity并销毁
    public void finishFirstOf(final Class<?> clazz) {
        for (Activity act : activities) {
            // Iteration runs from the bottom of the stack, oldest first, so the earliest instance
            // of clazz is chosen; break stops at that match even if it was already finishing.
            if (act.getClass().equals(clazz)) {
                if (!act.isFinishing()) {
                    act.finish();
                }
                break;
            }
        }
    }

}
