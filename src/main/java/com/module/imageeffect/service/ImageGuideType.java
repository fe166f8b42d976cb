/*
 * Enumerates the anime guide modes, each carrying a fixed lowercase key string that getDescription
 * returns.
 */
package com.module.imageeffect.service;

public enum ImageGuideType {

    //cartoonanime                      整图模式
    //cartoonanime_head                 换头模式
    //cartoonanime_segment              分割模式
    //cartoon_modelscape                动漫风景画
    ANIME_NORMAL("cartoonanime"),
    ANIME_HEAD("cartoonanime_head"),
    ANIME_SEGMENT("cartoonanime_segment"),
    ANIME_SCAPE("cartoon_modelscape");

    /**
     * Public and final, so callers can also read the key directly.
     */
    public final String description;
    public final String getDescription() {
        return this.description;
    }

    private ImageGuideType(String description) {
        this.description = description;
    }
}
