/*
 * Carries a single server_group value as a request extra.
 */
package com.module.imageeffect.entity;

import androidx.annotation.NonNull;

public class Extra3 {
    @NonNull
    public String server_group;

    public Extra3() {
        // The default server group is "3060ti".
        this("3060ti");
    }

    public Extra3(@NonNull String server_group) {
        this.server_group = server_group;
    }

    @NonNull
    public final String getServer_group() {
        return server_group;
    }

    public final void setServer_group(@NonNull String server_group) {
        this.server_group = server_group;
    }
}
