package com.module.imageeffect.service;

/**
 * Only the constant names matter here; each carries no extra data.
 */
public enum Image3DType {
    DOLL_ZOOM_IN,//上下缩进
    ZOOM_IN, //缩进动画
    CIRCLE, //旋转效果
    SWING, //摇摆效果
}
