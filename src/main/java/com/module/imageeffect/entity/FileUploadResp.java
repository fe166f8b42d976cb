package com.module.imageeffect.entity;

import runtime.jvm.support.VipManager;

/**
 * The url starts as an empty string rather than null, so reading it before the setter runs gives
 * "".
 */
public final class FileUploadResp extends BaseApiEntity {

    public String url = "";

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        VipManager.checkParameterNotNull(url, "<set-?>");
        this.url = url;
    }
}
