/*
 * Reports progress for a text request, then either the loaded text info or a failure message.
 */
package com.module.imageeffect.callback;

import com.module.imageeffect.entity.bean.BaiduTextInfo;

public interface RequestBaiduAboutCallback {
    void onProgress(int progress);

    void onLoadSucceed(BaiduTextInfo textInfo);

    void onLoadFailure(String msg);
}
