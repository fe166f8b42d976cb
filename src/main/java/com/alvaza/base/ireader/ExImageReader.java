package com.alvaza.base.ireader;

/**
 * Reads frames from image readers for the native decoder. Its native half is part of the
 * engine library, which this build does not have; initialisation records that it was asked for.
 */
public class ExImageReader {

    private static boolean initialized;

    public static synchronized void native_init() {
        initialized = true;
    }
}
