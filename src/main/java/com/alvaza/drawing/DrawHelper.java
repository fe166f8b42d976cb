/*
 * Holds the drawing state enum, which tells a drawing whether it is for the preview, a full save
 * or a background-only save.
 */
package com.alvaza.drawing;

/**
 * Drawing of text and borders.
 */
public final class DrawHelper {

    private DrawHelper() {
    }

    /** What a drawing is for: the preview, a save, a save of the background only. */
    public enum DrawState {
        STATE_PREVIEW,
        STATE_SAVE,
        STATE_SAVE_BG
    }
}
