/*
 * Keeps a process-wide static stack of activities shared by all callers.
 */
package app.common.base.core.stack;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {

    public static final ActivityStack instance = null;

    public static Stack<Activity> activities = new Stack<>();

}
