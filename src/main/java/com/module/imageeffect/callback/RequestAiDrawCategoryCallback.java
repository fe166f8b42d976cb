/*
 * Delivers an AI drawing category result or a failure. The two default methods forward to
 * onRequestSucceed and onRequestFailure, so an implementer needs to write only those two.
 */
package com.module.imageeffect.callback;

import com.module.imageeffect.entity.ResultAiDrawCategory;

public interface RequestAiDrawCategoryCallback {
    void onRequestSucceed(ResultAiDrawCategory info);

    void onRequestFailure(String msg);

    // 请求结果与失败的另一种叫法
    default void onTaskProcessResult(ResultAiDrawCategory info) {
        onRequestSucceed(info);
    }

    default void onTaskProcessFailure(String msg) {
        onRequestFailure(msg);
    }
}
