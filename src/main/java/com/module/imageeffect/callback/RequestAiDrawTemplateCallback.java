/*
 * Delivers an AI drawing template result or a failure. The default methods forward to
 * onRequestSucceed and onRequestFailure, so only those two need an implementation.
 */
package com.module.imageeffect.callback;

import com.module.imageeffect.entity.ResultAiDrawTemplate;

public interface RequestAiDrawTemplateCallback {
    void onRequestSucceed(ResultAiDrawTemplate info);

    void onRequestFailure(String msg);

    // 请求结果与失败的另一种叫法
    default void onTaskProcessResult(ResultAiDrawTemplate info) {
        onRequestSucceed(info);
    }

    default void onTaskProcessFailure(String msg) {
        onRequestFailure(msg);
    }
}
