/*
 * Holds a public static activity stack that starts null, so code using it must create it before
 * pushing.
 */
package com.app.core.common.lifecycle;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's second record of its open activities: ActivityStackTracker pushes each created
 * activity onto activityStack and removes it when destroyed, once the stack has been made.
 */
public class AppActivityManager {

    public static Stack<Activity> activityStack;
}
