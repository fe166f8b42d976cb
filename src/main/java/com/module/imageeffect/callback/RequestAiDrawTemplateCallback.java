package com.module.imageeffect.callback;

import com.module.imageeffect.entity.ResultAiDrawTemplate;

/**
 * A template request either succeeds with the parsed result or fails with a message.
 */
public interface RequestAiDrawTemplateCallback {
    void onRequestSucceed(ResultAiDrawTemplate info);

    void onRequestFailure(String msg);

}
