/*
 * Holds pixelation request extras: a server group, a float times value and a function name. The
 * no-argument constructor supplies defaults.
 */
package com.module.imageeffect.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ExtraPixlation implements Serializable {
    @NonNull
    public String server_group;
    public float times;
    @NonNull
    public String function;

    public ExtraPixlation() {
        // The defaults are server group "3060ti", times 13 (the int literal widens to 13.0f) and
        // an empty function name.
        this("3060ti", 13, "");
    }

    public ExtraPixlation(@NonNull String server_group, float times, @NonNull String function) {
        this.server_group = server_group;
        this.times = times;
        this.function = function;
    }

    @NonNull
    public final String getFunction() {
        return function;
    }

    @NonNull
    public final String getServer_group() {
        return server_group;
    }

    public final float getTimes() {
        return times;
    }

    public final void setFunction(@NonNull String function) {
        this.function = function;
    }

    public final void setServer_group(@NonNull String server_group) {
        this.server_group = server_group;
    }

    public final void setTimes(float times) {
        this.times = times;
    }
}
