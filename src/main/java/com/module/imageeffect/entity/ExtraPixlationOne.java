/*
 * Holds the same server group and function extras as ExtraPixlation but without the times value.
 * It is used where only those two values are sent.
 */
package com.module.imageeffect.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ExtraPixlationOne implements Serializable {
    @NonNull
    public String server_group;
    @NonNull
    public String function;

    public ExtraPixlationOne() {
        // The defaults are server group "3060ti" and an empty function name.
        this("3060ti", "");
    }

    public ExtraPixlationOne(@NonNull String server_group, @NonNull String function) {
        this.server_group = server_group;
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

    public final void setFunction(@NonNull String function) {
        this.function = function;
    }

    public final void setServer_group(@NonNull String server_group) {
        this.server_group = server_group;
    }
}
