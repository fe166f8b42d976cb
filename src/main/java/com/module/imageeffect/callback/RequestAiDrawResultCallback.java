/*
 * Delivers AI drawing output as a list of URLs. onTaskProcessResult unwraps a ResultAiDrawApply
 * through getData before forwarding it, and failures forward to onRequestFailure.
 */
package com.module.imageeffect.callback;

import com.module.imageeffect.entity.ResultAiDrawApply;

import java.util.ArrayList;

public interface RequestAiDrawResultCallback {
    void onRequestSucceed(ArrayList<String> urls);

    void onRequestFailure(String msg);

    // 请求结果与失败的另一种叫法
    default void onTaskProcessResult(ResultAiDrawApply info) {
        onRequestSucceed(info.getData());
    }

    default void onTaskProcessFailure(String msg) {
        onRequestFailure(msg);
    }
}
