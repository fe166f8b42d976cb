/*
 * Paint-flag filter: for each draw, the clearBits flags are turned off and the setBits flags are
 * turned on.
 */
package com.alvaza.graphics;

/**
 * The engine's draw filter: sets and clears paint flags for everything drawn.
 */
public class DrawFilter extends android.graphics.PaintFlagsDrawFilter {

    public DrawFilter(int clearBits, int setBits) {
        super(clearBits, setBits);
    }
}
