package com.module.imageeffect.service;

/**
 * 描述当前要生成的
 * 像素   pixel
 * 颜色块  color
 */
public enum PixlateType {
    /**
     * COLOR has no comment of its own; it sits between pixel-only and pixel-plus-color.
     */
    PIXEL,// 像素
    COLOR,
    PIXEL_COLOR,// 像素颜色
}
