package com.module.imageeffect.callback;

import com.module.imageeffect.entity.bean.CloudInfo;

/**
 * Loads cloud info and can report progress while it runs.
 */
public interface RequestCloudCallback {
    void onProgress(int progress);

    void onLoadSucceed(CloudInfo info);

    void onLoadFailure(String msg);

}
