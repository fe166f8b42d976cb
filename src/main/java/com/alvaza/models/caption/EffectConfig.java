/*
 * Thin wrapper over LabelObject.ShadowTextStyle that forwards to inherited members. Outline
 * configs go into the parent's outlines list, and normal colors and the gradient switch go to its
 * normal style. Shadows go to setShadowLayer or addShadowLayer.
 */
package com.alvaza.models.caption;

import com.alvaza.internal.editor.modal.LabelObject;

/**
 * 字幕效果配置.
 *
 * @see #setShadow(float, float, float)
 */
public class EffectConfig extends LabelObject.ShadowTextStyle {
    public EffectConfig() {
        super();
    }

    /**
     * 效果配置构造函数
     *
     * @param mode 模式
     * @see #setShadow(float, float, float)
     */
    public EffectConfig(int mode) {
        super(mode);
    }

    public void addColorConfig(EffectColorConfig colorConfig) {
        outlines.add(colorConfig);
    }

    public void addNormalColor(int color, float position) {
        normal.addColor(color, position);
    }

    /**
     * 普通颜色渐变开关.
     *
     * @param isGradient 是否用渐变
     */
    public void setNormalGradient(boolean isGradient) {
        normal.setGradient(isGradient);
    }

    public void setShadow(float dx, float dy, float radius) {
        setShadowLayer(dx, dy, radius);
    }

    public void setShadow(float dx, float dy, float radius, EffectConfig shadowConfig) {
        setShadowLayer(dx, dy, radius, shadowConfig);
    }

    /**
     * Forwards to addShadowLayer rather than setShadowLayer, with the same arguments as the
     * four-argument setShadow.
     */
    public void addShadow(float dx, float dy, float radius, EffectConfig shadowConfig) {
        addShadowLayer(dx, dy, radius, shadowConfig);
    }


}
