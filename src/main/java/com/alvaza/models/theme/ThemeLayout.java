/*
 * Fixed minimum top and left coordinates for theme titles; the class cannot be instantiated.
 */
package com.alvaza.models.theme;

/**
 * Limits of a theme's layout: a title's corner may not move above or left of these (in theme
 * pixels).
 */
public final class ThemeLayout {
    /**
     * Both are 0, so a title corner cannot go to negative coordinates.
     */
    public static final int minTop = 0;
    public static final int minLeft = 0;

    private ThemeLayout() {
    }
}
