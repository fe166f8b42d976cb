/*
 * Reports progress and then either the loaded cloud info or a failure. onSuccess and onFailure are
 * default aliases that forward to onLoadSucceed and onLoadFailure.
 */
package com.module.imageeffect.callback;

import com.module.imageeffect.entity.bean.CloudInfo;

public interface RequestCloudCallback {
    void onProgress(int progress);

    void onLoadSucceed(CloudInfo info);

    void onLoadFailure(String msg);

    // 加载结果与失败的另一种叫法
    default void onSuccess(CloudInfo info) {
        onLoadSucceed(info);
    }

    default void onFailure(String msg) {
        onLoadFailure(msg);
    }
}
