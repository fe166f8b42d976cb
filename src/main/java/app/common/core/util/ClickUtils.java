/*
 * A single static timestamp that every throttling handler reads and overwrites.
 */
package app.common.core.util;

/**
 * The time of the last accepted-or-ignored tap, shared by the click handlers that throttle
 * repeated taps themselves.
 */
public class ClickUtils {
    public static long lastClickTime;
}
