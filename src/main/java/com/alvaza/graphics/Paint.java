/*
 * Subclasses Android's paint for the engine's type; the constructors create a default paint, a
 * paint with flags set, or a copy of another paint.
 */
package com.alvaza.graphics;

/**
 * The engine's paint: an Android paint.
 */
public class Paint extends android.graphics.Paint {

    public Paint() {
        super();
    }

    public Paint(int flags) {
        super(flags);
    }

    public Paint(android.graphics.Paint paint) {
        super(paint);
    }
}
