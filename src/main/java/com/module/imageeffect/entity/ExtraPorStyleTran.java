/*
 * Holds four settings, server_group, originalcolor, style and styleid, as public mutable fields
 * with getters and setters. The strings are null-checked both at construction and in the setters.
 * The no-arg constructor builds a fully defaulted instance by going through the bitmask
 * constructor.
 */
package com.module.imageeffect.entity;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public class ExtraPorStyleTran implements Serializable {

    public boolean originalcolor;
    public String server_group;
    public String style;
    public String styleid;

    /**
     * Each string argument is checked before any field is set, so a null server_group, style or
     * styleid throws and no object is returned; originalcolor is a primitive and needs no check.
     */
    public ExtraPorStyleTran(String server_group, boolean originalcolor, String style, String styleid) {
        Intrinsics.checkNotNullParameter(server_group, "server_group");
        Intrinsics.checkNotNullParameter(style, "style");
        Intrinsics.checkNotNullParameter(styleid, "styleid");
        this.server_group = server_group;
        this.originalcolor = originalcolor;
        this.style = style;
        this.styleid = styleid;
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public ExtraPorStyleTran(String server_group, boolean originalcolor, String style, String styleid, int defaults, DefaultConstructorMarker marker) {
        // The bits are 1 for server_group, 2 for originalcolor, 4 for style and 8 for styleid. For
        // example, defaults 5 gives server_group "3060ti" and style "anime" while keeping the
        // passed originalcolor and styleid.
        this((defaults & 1) != 0 ? "3060ti" : server_group, (defaults & 2) != 0 ? true : originalcolor, (defaults & 4) != 0 ? "anime" : style, (defaults & 8) != 0 ? "1" : styleid);
    }

    public ExtraPorStyleTran() {
        // 15 sets all four bits, so every null placeholder is swapped for its default before the
        // null checks in the main constructor run.
        this(null, false, null, null, 15, null);
    }

    public final boolean getOriginalcolor() {
        return this.originalcolor;
    }

    public final String getServer_group() {
        return this.server_group;
    }

    public final String getStyle() {
        return this.style;
    }

    public final String getStyleid() {
        return this.styleid;
    }

    public final void setOriginalcolor(boolean originalcolor) {
        this.originalcolor = originalcolor;
    }

    public final void setServer_group(String server_group) {
        Intrinsics.checkNotNullParameter(server_group, "<set-?>");
        this.server_group = server_group;
    }

    public final void setStyle(String style) {
        Intrinsics.checkNotNullParameter(style, "<set-?>");
        this.style = style;
    }

    public final void setStyleid(String styleid) {
        Intrinsics.checkNotNullParameter(styleid, "<set-?>");
        this.styleid = styleid;
    }
}
