package com.app.core.util;

/**
 * What the user has already seen in this run of the app.
 */
public class AppState {

    /** Set once the profile page has been opened. */
    public static boolean profileVisited;
}
