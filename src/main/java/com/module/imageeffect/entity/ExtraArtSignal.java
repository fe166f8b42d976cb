/*
 * Holds the extra parameters of an art-signature AI drawing request: function name, text, word,
 * stroke and background colour strings, server group and version. Every field is a non-null
 * string, and the no-argument constructor fills them all with fixed defaults.
 */
package com.module.imageeffect.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 艺术签名 AI绘图 接口请求参数之extra项
 */
public class ExtraArtSignal implements Serializable {
    @NonNull
    public String function;
    @NonNull
    public String text;
    @NonNull
    public String wordcolor;
    @NonNull
    public String strokecolor;
    @NonNull
    public String backgroundcolor;
    @NonNull
    public String server_group;
    @NonNull
    public String version;

    public ExtraArtSignal() {
        // The defaults are function "ArtSignature" and text "1". The word, stroke and background
        // colours default to the strings "#0F121Eff", "#00000000" and "#ffffffff". The server
        // group defaults to "3060ti" and the version to "version15". Callers usually change only
        // the text and colours through the setters.
        this("ArtSignature", "1", "#0F121Eff", "#00000000", "#ffffffff", "3060ti", "version15");
    }

    /**
     * The arguments are assigned in the same order as the fields are declared; note that text
     * comes second, after function.
     */
    public ExtraArtSignal(@NonNull String function, @NonNull String text, @NonNull String wordcolor, @NonNull String strokecolor, @NonNull String backgroundcolor, @NonNull String server_group, @NonNull String version) {
        this.function = function;
        this.text = text;
        this.wordcolor = wordcolor;
        this.strokecolor = strokecolor;
        this.backgroundcolor = backgroundcolor;
        this.server_group = server_group;
        this.version = version;
    }

    @NonNull
    public final String getBackgroundcolor() {
        return backgroundcolor;
    }

    @NonNull
    public final String getFunction() {
        return function;
    }

    @NonNull
    public final String getServer_group() {
        return server_group;
    }

    @NonNull
    public final String getStrokecolor() {
        return strokecolor;
    }

    @NonNull
    public final String getText() {
        return text;
    }

    @NonNull
    public final String getVersion() {
        return version;
    }

    @NonNull
    public final String getWordcolor() {
        return wordcolor;
    }

    public final void setBackgroundcolor(@NonNull String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public final void setFunction(@NonNull String function) {
        this.function = function;
    }

    public final void setServer_group(@NonNull String server_group) {
        this.server_group = server_group;
    }

    public final void setStrokecolor(@NonNull String strokecolor) {
        this.strokecolor = strokecolor;
    }

    public final void setText(@NonNull String text) {
        this.text = text;
    }

    public final void setVersion(@NonNull String version) {
        this.version = version;
    }

    public final void setWordcolor(@NonNull String wordcolor) {
        this.wordcolor = wordcolor;
    }
}
