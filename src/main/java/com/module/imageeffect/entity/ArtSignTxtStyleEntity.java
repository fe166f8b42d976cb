/*
 * Describes one art-signature text style choice: a resource address, a display name, its
 * ArtSignalType data and whether it is currently selected. The class is final and has no
 * no-argument constructor, so the address, name and type must be supplied when an instance is
 * created.
 */
package com.module.imageeffect.entity;

import androidx.annotation.NonNull;

import com.module.imageeffect.service.ArtSignalType;

import java.io.Serializable;

/**
 * 艺术签名 文字样式实体类
 */
public final class ArtSignTxtStyleEntity implements Serializable {
    @NonNull
    public String sourceUrl; // 资源地址
    @NonNull
    public String name;// 显示姓名
    @NonNull
    public ArtSignalType artSignalType; // 艺术签名数据

    /**
     * Selection state; the three-argument constructor starts it as false.
     */
    public boolean isSelect;

    public ArtSignTxtStyleEntity(@NonNull String sourceUrl, @NonNull String name, @NonNull ArtSignalType artSignalType) {
        // Delegates with isSelect set to false, so new styles start unselected.
        this(sourceUrl, name, artSignalType, false);
    }

    public ArtSignTxtStyleEntity(@NonNull String sourceUrl, @NonNull String name, @NonNull ArtSignalType artSignalType, boolean isSelect) {
        this.sourceUrl = sourceUrl;
        this.name = name;
        this.artSignalType = artSignalType;
        this.isSelect = isSelect;
    }

    @NonNull
    public final ArtSignalType getArtSignalType() {
        return artSignalType;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    @NonNull
    public final String getSourceUrl() {
        return sourceUrl;
    }

    public final boolean isSelect() {
        return isSelect;
    }

    public final void setArtSignalType(@NonNull ArtSignalType artSignalType) {
        this.artSignalType = artSignalType;
    }

    public final void setName(@NonNull String name) {
        this.name = name;
    }

    public final void setSelect(boolean select) {
        isSelect = select;
    }

    public final void setSourceUrl(@NonNull String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
