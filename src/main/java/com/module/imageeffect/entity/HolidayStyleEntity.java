/*
 * Holds a template entry with sourceUrl, name and templateId strings plus isSpeicl and isSelect
 * flags. Both shorter constructors route through the bitmask constructor into the five-argument
 * one, which null-checks the three strings. Either flag defaults to false when it is omitted.
 */
package com.module.imageeffect.entity;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class HolidayStyleEntity implements Serializable {

    public String name;
    public String sourceUrl;
    public String templateId;
    public boolean isSelect;
    public boolean isSpeicl;

    public HolidayStyleEntity(String sourceUrl, String name, String templateId) {
        // 24 is 8 plus 16, so both isSpeicl and isSelect are replaced by false.
        this(sourceUrl, name, templateId, false, false, 24, null);
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public HolidayStyleEntity(String sourceUrl, String name, String templateId, boolean isSpeicl, boolean isSelect, int defaults, DefaultConstructorMarker marker) {
        // Bit 8 maps to isSpeicl and bit 16 to isSelect; in the parameter list isSpeicl comes
        // before isSelect, which is the reverse of the field declarations.
        this(sourceUrl, name, templateId, (defaults & 8) != 0 ? false : isSpeicl, (defaults & 16) != 0 ? false : isSelect);
    }

    public HolidayStyleEntity(String sourceUrl, String name, String templateId, boolean isSpeicl, boolean isSelect) {
        // Null checks run before any field is set, so a null string throws and no object is
        // returned.
        super();
        Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        this.sourceUrl = sourceUrl;
        this.name = name;
        this.templateId = templateId;
        this.isSpeicl = isSpeicl;
        this.isSelect = isSelect;
    }

    public HolidayStyleEntity(String sourceUrl, String name, String templateId, boolean isSpeicl) {
        // 16 replaces only isSelect with false and keeps the caller's isSpeicl.
        this(sourceUrl, name, templateId, isSpeicl, false, 16, null);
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

    public final boolean isSpeicl() {
        return this.isSpeicl;
    }

    /**
     * The three string setters reject null, which matches the constructor's rule.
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

    public final void setSpeicl(boolean isSpeicl) {
        this.isSpeicl = isSpeicl;
    }

    public final void setTemplateId(String templateId) {
        Intrinsics.checkNotNullParameter(templateId, "<set-?>");
        this.templateId = templateId;
    }
}
