/*
 * Extends Android's blur filter so one type can carry either a plain blur or one of the engine's
 * blur kinds. The public constructors differ by parameter types and all go through one private
 * constructor, which fills the fields the kind does not use with zero or false. kind tells which
 * of the fields apply.
 */
package com.alvaza.graphics;

/**
 * The engine's blur mask filter: an Android one, or one of the engine's own blur kinds (mosaic,
 * motion blur, radial blur), which keeps its parameters for the renderer and blurs nothing itself.
 */
public class BlurMaskFilter extends android.graphics.BlurMaskFilter {

    /**
     * The values of kind, one for each public constructor.
     */
    public static final int KIND_BLUR = 0;
    public static final int KIND_MOSAIC = 1;
    public static final int KIND_MOTION = 2;
    public static final int KIND_RADIAL = 3;

    public final int kind;
    /** Blur: the radius; motion blur: the strength; radial blur: the amount. */
    public final float amount;
    /** Mosaic: the cell size in pixels. */
    public final float cellWidth, cellHeight;
    /** Mosaic: whether each cell takes a sharp colour instead of the cell's average. */
    public final boolean sharpColors;
    /** Motion blur: the direction in degrees. */
    public final int angle;
    /** Radial blur: whether the amount is already scaled, and the centre as fractions of width and height. */
    public final boolean scaled;
    public final float centerX, centerY;

    /**
     * The radius goes to Android's filter unchanged.
     */
    public BlurMaskFilter(float radius, Blur style) {
        this(KIND_BLUR, radius, style, 0f, 0f, false, 0, false, 0f, 0f);
    }

    /** A mosaic of cellWidth x cellHeight pixel cells. */
    public BlurMaskFilter(boolean sharpColors, float cellWidth, float cellHeight) {
        this(KIND_MOSAIC, 0f, Blur.NORMAL, cellWidth, cellHeight, sharpColors, 0, false, 0f, 0f);
    }

    /** A motion blur of the given strength in the direction of angle (degrees). */
    public BlurMaskFilter(float strength, int angle) {
        // new BlurMaskFilter(8f, 45) comes here, giving KIND_MOTION, amount 8, angle 45 and the
        // NORMAL style. An int second argument picks this overload.
        this(KIND_MOTION, strength, Blur.NORMAL, 0f, 0f, false, angle, false, 0f, 0f);
    }

    /** A radial blur around (centerX, centerY), fractions of the width and height. */
    public BlurMaskFilter(float amount, boolean scaled, float centerX, float centerY) {
        // amount holds the radial amount here, while the cell and angle fields stay 0.
        this(KIND_RADIAL, amount, Blur.NORMAL, 0f, 0f, false, 0, scaled, centerX, centerY);
    }

    private BlurMaskFilter(int kind, float amount, Blur style, float cellWidth, float cellHeight,
                           boolean sharpColors, int angle, boolean scaled, float centerX, float centerY) {
        // only the plain blur is an Android blur; the engine's own kinds pass the smallest positive radius
        super(kind == KIND_BLUR ? amount : Float.MIN_VALUE, style);
        this.kind = kind;
        this.amount = amount;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.sharpColors = sharpColors;
        this.angle = angle;
        this.scaled = scaled;
        this.centerX = centerX;
        this.centerY = centerY;
    }
}
