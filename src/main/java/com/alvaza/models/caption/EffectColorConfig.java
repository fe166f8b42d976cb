package com.alvaza.models.caption;

import com.alvaza.internal.editor.modal.LabelObject;

/**
 * 字幕描边效果配置.
 * <p>
 * 一个描边效果由多个描边配置组成，
 * 描边配置由 {@link EffectColor}组成
 */
public class EffectColorConfig extends LabelObject.OutlineStyle {


    /**
     * 添加描边渐变颜色.
     *
     * @param color    颜色
     */
    public void addColor(EffectColor color) {
        // Appends to the inherited colour list; order of calls is the order colours are added.
        super.colors.add(color);
    }

    /**
     * 设定颜色的渐变角度.
     *
     * @param angle 渐变角度
     * @see #setColorAngleFactor(float)
     */

    public void setColorAngle(float angle) {

        // Sets the angle through the single-argument factor form; the three-argument overload also
        // passes start-point correction factors.
        super.setColorAngleFactor(angle);
    }

    /**
     * 设定颜色的渐变角度.
     *
     * @param angle 渐变角度
     * @param xFactor 角度起点x矫正系数
     * @param yFactor 角度起点y矫正系数
     * @see #setColorAngleFactor(float)
     */

    public void setColorAngle(float angle, float xFactor, float yFactor) {

        super.setColorAngleFactor(angle, xFactor, yFactor);
    }

    /**
     * 设定描边宽度.
     *
     * @param outline 描边宽度
     */
    public void setOutline(float outline) {
        super.setOutlineWidth(outline);
    }

    /**
     * Overridden only to make the inherited method callable here; behaviour is unchanged.
     */
    @Override
    public LabelObject.OutlineStyle addColor(int color, float location) {
        return super.addColor(color, location);
    }

    /**
     * 渐变开关.
     *
     * @param gradient 是否用渐变
     */
    public void gradient(boolean gradient) {
        super.setGradient(gradient);
    }


}
