/*
 * Holds three background drawables, one each for the normal, focused and pressed looks of one
 * view. They share the corner and stroke-width settings. Each set*Style call builds or updates a
 * GradientDrawable, and the matching apply* call puts it on the view. Corner and width fields must
 * be set before the style calls, because they are read only while building.
 */
package app.ui.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 为View构建普通、获得焦点、按下三种样式的背景，并设置为View的背景
 */
public class ShapeBuilder {

    public View view;
    /**
     * A value above 0 takes precedence over cornerRadii.
     */
    public float cornerRadius;
    /**
     * Used only when it holds exactly 8 values and cornerRadius is not positive.
     */
    public float[] cornerRadii;
    /**
     * The colors are the last normal-style colors and act as fallbacks for focused and pressed
     * colors passed as 0. strokeWidth applies to every style.
     */
    public int strokeColor, strokeWidth;
    public int solidColor;

    public Drawable normalDrawable;
    public Drawable focusedDrawable;
    public Drawable pressedDrawable;


    // 已构建的背景不为空时，设置为View的背景
    public void applyNormal() {
        if (normalDrawable != null) {
            this.normalDrawable = normalDrawable;
            // Does nothing until setNormalStyle has produced a drawable.
            applyBackground(this.normalDrawable);
        }
    }

    public void applyFocused() {
        if (focusedDrawable != null) {
            this.focusedDrawable = focusedDrawable;
            applyBackground(this.focusedDrawable);
        }
    }

    public void applyPressed() {
        if (pressedDrawable != null) {
            this.pressedDrawable = pressedDrawable;
            applyBackground(this.pressedDrawable);
        }
    }

    public ShapeBuilder(View view) {
        this.view = view;
    }

    /**
     * Stores the colors before building, so a 0 passed here falls back to itself and stays 0.
     */
    public ShapeBuilder setNormalStyle(int strokeColor, int solidColor) {
        this.strokeColor = strokeColor;
        this.solidColor = solidColor;
        this.normalDrawable = buildStyledDrawable(this.normalDrawable, strokeColor, solidColor);
        return this;
    }

    public final Drawable buildStyledDrawable(Drawable srcDrawable, int strokeColor, int solidColor) {
        Drawable retDrawable = srcDrawable;
        // When both colors are 0 the source drawable is returned untouched, which may be null.
        if (solidColor != 0 || strokeColor != 0) {
            // An existing GradientDrawable is reused and changed in place rather than replaced.
            if (!(srcDrawable instanceof GradientDrawable)) {
                // 如果不是，那就new一个
                srcDrawable = new GradientDrawable();
                retDrawable = srcDrawable;
            }
            if (this.cornerRadius > 0) {
                // 如果设置的圆角半径大于0，则采用半径
                ((GradientDrawable) srcDrawable).setCornerRadius(this.cornerRadius);
            } else if (this.cornerRadii != null && this.cornerRadii.length == 8) {
                // 否则，判断8位数据合法，且不为空
                ((GradientDrawable) srcDrawable).setCornerRadii(this.cornerRadii);
            }
            // 如果现有数据存在即可，否则用初始化值
            int currentSolidColor = solidColor;
            // Example: after setNormalStyle(0xFF000000, 0xFFFFFFFF), setPressedStyle(0xFF00FF00,
            // 0) gives a green stroke and a white fill.
            if (currentSolidColor == 0) {
                currentSolidColor = this.solidColor;
            }
            int currentStrokeColor = strokeColor;
            if (currentStrokeColor == 0) {
                currentStrokeColor = this.strokeColor;
            }
            ((GradientDrawable) srcDrawable).setStroke(this.strokeWidth, currentStrokeColor);
            ((GradientDrawable) srcDrawable).setColor(currentSolidColor);
        }
        return retDrawable;
    }

    public final void applyBackground(Drawable drawable) {
        view.setBackground(drawable);
    }


    public ShapeBuilder setFocusedStyle(int strokeColor, int solidColor) {
        // Does not touch the stored colors, so focused fallbacks always come from the normal
        // style.
        this.focusedDrawable = buildStyledDrawable(this.focusedDrawable, strokeColor, solidColor);
        return this;
    }

    public ShapeBuilder setPressedStyle(int strokeColor, int solidColor) {
        this.pressedDrawable = buildStyledDrawable(this.pressedDrawable, strokeColor, solidColor);
        return this;
    }

}
