/*
 * Adds a url string to BaseApiEntity; url starts empty and setUrl throws on null.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;

public final class FileUploadResp extends BaseApiEntity {

    public String url = "";

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
}
