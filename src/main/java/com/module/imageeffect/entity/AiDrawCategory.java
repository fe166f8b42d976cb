/*
 * Holds one AI drawing category: id, name, type and project id. It is Serializable so it can be
 * passed around whole. The fields are public and also have final getters and setters, so either
 * access path changes the same state.
 */
package com.module.imageeffect.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class AiDrawCategory implements Serializable {
    public int id; // 类别id
    @NonNull
    public String name; // 类别name
    public int type; // 类别type
    public int project_id; // 类别project_id

    public AiDrawCategory() {
        // The defaults are -1 for every number and an empty name, which keeps the non-null rule on
        // name before any real data is set.
        this(-1, "", -1, -1);
    }

    public AiDrawCategory(int id, @NonNull String name, int type, int project_id) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.project_id = project_id;
    }

    public final int getId() {
        return id;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    public final int getProject_id() {
        return project_id;
    }

    public final int getType() {
        return type;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(@NonNull String name) {
        this.name = name;
    }

    public final void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
