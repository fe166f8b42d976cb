/*
 * Subclasses Android's region so the engine's type can be used; a region can start empty, from
 * four edges or from a rect.
 */
package com.alvaza.graphics;

/**
 * The engine's region: an Android region.
 */
public class Region extends android.graphics.Region {

    public Region() {
        super();
    }

    public Region(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }

    public Region(android.graphics.Rect rect) {
        super(rect);
    }
}
