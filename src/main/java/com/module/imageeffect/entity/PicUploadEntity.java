package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class PicUploadEntity implements Serializable {

    public byte[] bitmap;
    public String imageUrl;

    public PicUploadEntity(byte[] bitmap, String imageUrl) {
        // Both arguments are checked before either field is assigned, so a failed check leaves no
        // half-built object.
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        this.bitmap = bitmap;
        this.imageUrl = imageUrl;
    }

    public final byte[] getBitmap() {
        return this.bitmap;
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
