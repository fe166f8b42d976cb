/*
 * Holds a text string with four TxtPoint corners: topLeft, topRight, bottomLeft and bottomRight.
 * All five must be non-null at construction and in each setter. The fields are public, so a direct
 * write can still store null in them.
 */
package com.module.imageeffect.entity.bean;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class VideoToTextInfo implements Serializable {
    public TxtPoint bottomLeft;
    public TxtPoint bottomRight;
    public String text;
    public TxtPoint topLeft;
    public TxtPoint topRight;

    /**
     * The checks run in parameter order, so the first null argument decides which name appears in
     * the thrown error.
     */
    public VideoToTextInfo(TxtPoint topLeft, TxtPoint topRight, TxtPoint bottomLeft, TxtPoint bottomRight, String text) {
        Intrinsics.checkNotNullParameter(topLeft, "topLeft");
        Intrinsics.checkNotNullParameter(topRight, "topRight");
        Intrinsics.checkNotNullParameter(bottomLeft, "bottomLeft");
        Intrinsics.checkNotNullParameter(bottomRight, "bottomRight");
        Intrinsics.checkNotNullParameter(text, "text");
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.text = text;
    }

    public final TxtPoint getBottomLeft() {
        // The conditional yields the field as it is in both branches, so a null field is returned
        // as null.
        TxtPoint txtPoint = this.bottomLeft;
        return txtPoint == null ? null : txtPoint;
    }

    public final TxtPoint getBottomRight() {
        TxtPoint txtPoint = this.bottomRight;
        return txtPoint == null ? null : txtPoint;
    }

    /**
     * Returns the stored text, with the same pass-through as the corner getters.
     */
    public final String getText() {
        String str = this.text;
        return str == null ? null : str;
    }

    public final TxtPoint getTopLeft() {
        TxtPoint txtPoint = this.topLeft;
        return txtPoint == null ? null : txtPoint;
    }

    public final TxtPoint getTopRight() {
        TxtPoint txtPoint = this.topRight;
        return txtPoint == null ? null : txtPoint;
    }

    /**
     * Each setter checks its argument before writing, so a null argument throws and leaves the old
     * value in place.
     */
    public final void setBottomLeft(TxtPoint bottomLeft) {
        Intrinsics.checkNotNullParameter(bottomLeft, "<set-?>");
        this.bottomLeft = bottomLeft;
    }

    public final void setBottomRight(TxtPoint bottomRight) {
        Intrinsics.checkNotNullParameter(bottomRight, "<set-?>");
        this.bottomRight = bottomRight;
    }

    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    public final void setTopLeft(TxtPoint topLeft) {
        Intrinsics.checkNotNullParameter(topLeft, "<set-?>");
        this.topLeft = topLeft;
    }

    public final void setTopRight(TxtPoint topRight) {
        Intrinsics.checkNotNullParameter(topRight, "<set-?>");
        this.topRight = topRight;
    }
}
