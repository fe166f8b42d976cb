package com.alvaza.graphics;

/**
 * The engine's path: an Android path.
 */
public class Path extends android.graphics.Path {

    public Path() {
        super();
    }

    public Path(android.graphics.Path src) {
        super(src);
    }
}
