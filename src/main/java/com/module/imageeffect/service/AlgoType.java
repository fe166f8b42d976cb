/*
 * Effect styles that each pair a request value with a Chinese display name; CARTOON and ANIME
 * share the value "anime" and differ only in zhName.
 */
package com.module.imageeffect.service;

public enum AlgoType {
    CARTOON("anime","漫画风"),
    ANIME("anime","日漫风"),
    THREE_3D("3d","3D风"),
    HAND_DRAWN("handdrawn","手绘风"),
    SKETCH("sketch","铅笔画"),
    ART_STYLE("artstyle","艺术特效"),
    UNKNOWN_STYLE("unknown", "默认风格");
    public final String description;
    public final String zhName;

    AlgoType(String description, String zhName) {
        this.description = description;
        this.zhName = zhName;
    }

    public final String getDescription() {
        return description;
    }

    public final String getZhName() {
        return zhName;
    }
}
