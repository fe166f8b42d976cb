/*
 * Holds the extra parameters for a frame-insertion request: an optimised flag and a source type
 * string.
 */
package com.module.imageeffect.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ExtraInsertFrame implements Serializable {
    public boolean optimized;
    @NonNull
    public String sourcetype;

    public ExtraInsertFrame() {
        // The defaults are optimised on and a source type of "image".
        this(true, "image");
    }

    public ExtraInsertFrame(boolean optimized, @NonNull String sourcetype) {
        this.optimized = optimized;
        this.sourcetype = sourcetype;
    }

    public final boolean getOptimized() {
        return optimized;
    }

    @NonNull
    public final String getSourcetype() {
        return sourcetype;
    }

    public final void setOptimized(boolean optimized) {
        this.optimized = optimized;
    }

    public final void setSourcetype(@NonNull String sourcetype) {
        this.sourcetype = sourcetype;
    }
}
