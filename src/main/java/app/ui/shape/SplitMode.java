/*
 * Declares two split modes, ALL and DELIMITER, with no behavior of their own.
 */
package app.ui.shape;

public enum SplitMode {
        ALL, DELIMITER
    }
