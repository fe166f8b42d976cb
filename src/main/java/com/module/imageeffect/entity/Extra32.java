package com.module.imageeffect.entity;

import androidx.annotation.NonNull;

/**
 * The default type is "anime".
 */
public class Extra32 {
    @NonNull
    public String type;

    public Extra32() {
        this("anime");
    }

    public Extra32(@NonNull String type) {
        this.type = type;
    }

    @NonNull
    public final String getType() {
        return type;
    }

    public final void setType(@NonNull String type) {
        this.type = type;
    }
}
