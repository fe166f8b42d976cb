/*
 * Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which can't be had here.
 * There is no Alipay app to hand a payment to, so payV2 answers the way Alipay answers when the
 * user leaves the cashier: resultStatus "6001" (cancelled). Nothing is paid. Only a test's own call
 * to answerWith() gives another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String STATUS_CANCELLED = "6001";

    private static volatile String answer = STATUS_CANCELLED;

    private final Activity activity;
    private boolean loadingShown;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For a test: the resultStatus the next payV2 calls answer; null restores "cancelled". */
    public static void answerWith(String resultStatus) {
        answer = resultStatus == null ? STATUS_CANCELLED : resultStatus;
    }

    /**
     * Answers the order string with the current status; an empty order string is refused as
     * Alipay does ("4001", parameter error).
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Nothing is shown during the call, since loadingShown is cleared before returning, while
        // the SDK shows a loading view when asked.
        loadingShown = isShowPayLoading;
        Map<String, String> result = new HashMap<>();
        String status = orderInfo == null || orderInfo.isEmpty() ? "4001" : answer;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_CANCELLED.equals(status) ? "用户取消" : "");
        loadingShown = false;
        return result;
    }

    public String getVersion() {
        // A fixed string here, while the SDK's getVersion gives its own version number.
        return "stand-in";
    }

    public void dismissLoading() {
        loadingShown = false;
    }

    public boolean isLoadingShown() {
        return loadingShown;
    }

    public Activity getActivity() {
        return activity;
    }
}
