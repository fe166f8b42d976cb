/*
 * Stands in for the Alipay SDK's AuthTask (com.alipay.sdk.app.AuthTask), which can't be had here.
 * An authorization is never granted: authV2 answers resultStatus "6001" (cancelled).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private final Activity activity;
    private boolean loadingShown;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        // No loading view is shown, since the flag is set and cleared within the call, unlike the
        // SDK, which shows one while it works.
        loadingShown = isShowLoading;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", PayTask.STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        loadingShown = false;
        return result;
    }

    /** Dismisses the task's loading indicator (the SDK's internal accessor under its own name). */
    public static void a(AuthTask task) {
        task.loadingShown = false;
    }

    public Activity getActivity() {
        return activity;
    }
}
