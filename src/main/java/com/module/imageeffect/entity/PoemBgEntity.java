/*
 * Holds a sourceUrl and name pair with an isSelect flag. The two-argument constructor goes through
 * the bitmask constructor to the three-argument one, which null-checks both strings. isSelect
 * defaults to false.
 */
package com.module.imageeffect.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class PoemBgEntity implements Serializable {

    public String name;
    public String sourceUrl;
    public boolean isSelect;

    public PoemBgEntity(String sourceUrl, String name) {
        // 4 is the isSelect bit, so the flag comes out false.
        this(sourceUrl, name, false, 4, null);
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public PoemBgEntity(String sourceUrl, String name, boolean isSelect, int defaults, DefaultConstructorMarker marker) {
        this(sourceUrl, name, (defaults & 4) != 0 ? false : isSelect);
    }

    /**
     * A null sourceUrl or name throws before any field is set.
     */
    public PoemBgEntity(String sourceUrl, String name, boolean isSelect) {
        Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
        Intrinsics.checkNotNullParameter(name, "name");
        this.sourceUrl = sourceUrl;
        this.name = name;
        this.isSelect = isSelect;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSourceUrl() {
        return this.sourceUrl;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    /**
     * The string setters reject null like the constructor does; setSelect takes any boolean.
     */
    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setSourceUrl(String sourceUrl) {
        Intrinsics.checkNotNullParameter(sourceUrl, "<set-?>");
        this.sourceUrl = sourceUrl;
    }
}
