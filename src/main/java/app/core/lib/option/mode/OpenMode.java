/*
 * Four open modes; getModeIndex returns a mode's declaration position, starting at CLOSE = 0.
 */
package app.core.lib.option.mode;

public enum OpenMode {
    CLOSE,
    OPEN,
    AUTO,
    ALWAYS;

    public final int getModeIndex(OpenMode mode) {
        return mode.ordinal();
    }

    OpenMode() {
    }
}
