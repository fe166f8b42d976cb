package app.common.core.util;

/**
 * Flags the screens set for this run of the app.
 */
public class AppFlags {

    /** Set once the tools page has been opened. */
    public static boolean toolPageOpened;
}
