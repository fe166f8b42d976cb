/*
 * Holds image bytes and an image URL, both null-checked in the constructor and in their setters.
 * It also holds previewUrl and localPath strings, which start empty and whose setters accept null.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class PicUploadEntity implements Serializable {

    public byte[] bitmap;
    public String imageUrl;
    // 预览地址（音频等文件上传后的地址）
    public String previewUrl = "";
    // 上传前的本地文件路径
    public String localPath = "";

    // 空的一项，图片与地址随后填入
    public PicUploadEntity() {
        this(new byte[0], "");
    }

    public PicUploadEntity(byte[] bitmap, String imageUrl) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        this.bitmap = bitmap;
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this entity's
     * bytes.
     */
    public final byte[] getBitmap() {
        return this.bitmap;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    /**
     * Unlike setBitmap and setImageUrl, this setter has no null check, so localPath can become
     * null.
     */
    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    /**
     * Like setLocalPath, this setter accepts null.
     */
    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setBitmap(byte[] bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
        this.bitmap = bitmap;
    }

    public final void setImageUrl(String imageUrl) {
        Intrinsics.checkNotNullParameter(imageUrl, "<set-?>");
        this.imageUrl = imageUrl;
    }
}
