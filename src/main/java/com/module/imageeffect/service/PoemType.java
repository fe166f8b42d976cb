package com.module.imageeffect.service;

public enum PoemType {
    /**
     * Constants carry no value, so only name and order identify them.
     */
    THEME_POETRY,// 主题诗词
    ACROSTIC_POETRY,// 藏头诗
    COUPLET,
    CONTINUE_MODERN_LOVE,//继续/情书
}
