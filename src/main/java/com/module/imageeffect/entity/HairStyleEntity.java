/*
 * Holds a template entry with sourceUrl, name and templateId strings and an isSelect flag. The
 * three-argument constructor passes through the bitmask constructor to the four-argument one,
 * which null-checks the strings. isSelect defaults to false when it is not given.
 */
package com.module.imageeffect.entity;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class HairStyleEntity implements Serializable {

    public String name;
    public String sourceUrl;
    public String templateId;
    public boolean isSelect;

    public HairStyleEntity(String sourceUrl, String name, String templateId) {
        // defaults 8 sets only the isSelect bit, so the placeholder false is replaced by the
        // default false.
        this(sourceUrl, name, templateId, false, 8, null);
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public HairStyleEntity(String sourceUrl, String name, String templateId, boolean isSelect, int defaults, DefaultConstructorMarker marker) {
        this(sourceUrl, name, templateId, (defaults & 8) != 0 ? false : isSelect);
    }

    /**
     * All three strings are checked before any assignment; a null throws and no object is
     * returned.
     */
    public HairStyleEntity(String sourceUrl, String name, String templateId, boolean isSelect) {
        Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        this.sourceUrl = sourceUrl;
        this.name = name;
        this.templateId = templateId;
        this.isSelect = isSelect;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSourceUrl() {
        return this.sourceUrl;
    }

    public final String getTemplateId() {
        return this.templateId;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    /**
     * The string setters reject null, so name, sourceUrl and templateId stay non-null after
     * construction unless the public fields are written directly.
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

    public final void setTemplateId(String templateId) {
        Intrinsics.checkNotNullParameter(templateId, "<set-?>");
        this.templateId = templateId;
    }
}
