/*
 * Pairs a face string with an int index; face starts empty and setFace rejects null, while index
 * defaults to 0 and accepts any int.
 */
package com.module.imageeffect.entity.bean;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public class FaceInfo implements Serializable {

    public String face = "";
    public int index;

    public final String getFace() {
        return this.face;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setFace(String face) {
        Intrinsics.checkNotNullParameter(face, "<set-?>");
        this.face = face;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
