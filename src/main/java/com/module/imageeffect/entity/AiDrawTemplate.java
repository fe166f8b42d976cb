/*
 * Holds one AI drawing template: its ids, display name, cover, sample list, prompt text, type,
 * output scale and an extra parameter string. controlnetIdx reads that parameter string through
 * three substring checks and turns it into a small index. The sample list is stored and returned
 * as the same reference, so changes made through getSamples or setSamples are shared with the
 * caller.
 */
package com.module.imageeffect.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class AiDrawTemplate implements Serializable {
    public int id;
    public int template_id;
    public int category_id;
    public int project_id;
    @NonNull
    public String name;
    @NonNull
    public String cover;
    @NonNull
    public ArrayList<String> samples;
    @NonNull
    public String frontend_prompt;
    public int type;
    public float output_scale;
    @NonNull
    public String param_extra; // controlnet

    public AiDrawTemplate() {
        // Defaults are -1 for the four ids and type, 0 for output_scale, empty strings for the
        // texts and a new empty sample list, so every non-null field starts non-null.
        this(-1, -1, -1, -1, "", "", new ArrayList<>(), "", -1, 0, "");
    }

    public AiDrawTemplate(int id, int template_id, int category_id, int project_id, @NonNull String name, @NonNull String cover, @NonNull ArrayList<String> samples, @NonNull String frontend_prompt, int type, float output_scale, @NonNull String param_extra) {
        this.id = id;
        this.template_id = template_id;
        this.category_id = category_id;
        this.project_id = project_id;
        this.name = name;
        this.cover = cover;
        this.samples = samples;
        this.frontend_prompt = frontend_prompt;
        this.type = type;
        this.output_scale = output_scale;
        this.param_extra = param_extra;
    }

    /**
     * Checks run in a fixed order and the first match wins. For example, a param_extra containing
     * both "openpose" and "canny" gives 0, while a string matching none gives -1, as the default
     * empty string does.
     */
    public final int controlnetIdx() {
        if (isOpenpos()) return 0;
        if (isCanny()) return 1;
        if (isHeadsafe()) return 2;
        return -1;
    }

    public final boolean isOpenpos() {
        // The match is a case-sensitive substring test, so the key may appear anywhere inside
        // param_extra.
        return param_extra.contains("openpose");
    }

    public final boolean isCanny() {
        return param_extra.contains("canny");
    }

    public final boolean isHeadsafe() {
        return param_extra.contains("softedge_hedsafe");
    }

    public final int getCategory_id() {
        return category_id;
    }

    @NonNull
    public final String getCover() {
        return cover;
    }

    @NonNull
    public final String getFrontend_prompt() {
        return frontend_prompt;
    }

    public final int getId() {
        return id;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    public final float getOutput_scale() {
        return output_scale;
    }

    @NonNull
    public final String getParam_extra() {
        return param_extra;
    }

    public final int getProject_id() {
        return project_id;
    }

    @NonNull
    public final ArrayList<String> getSamples() {
        // Returns the stored list itself, not a copy.
        return samples;
    }

    public final int getTemplate_id() {
        return template_id;
    }

    public final int getType() {
        return type;
    }

    public final void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public final void setCover(@NonNull String cover) {
        this.cover = cover;
    }

    public final void setFrontend_prompt(@NonNull String frontend_prompt) {
        this.frontend_prompt = frontend_prompt;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(@NonNull String name) {
        this.name = name;
    }

    public final void setOutput_scale(float output_scale) {
        this.output_scale = output_scale;
    }

    public final void setParam_extra(@NonNull String param_extra) {
        this.param_extra = param_extra;
    }

    public final void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public final void setSamples(@NonNull ArrayList<String> samples) {
        this.samples = samples;
    }

    public final void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
