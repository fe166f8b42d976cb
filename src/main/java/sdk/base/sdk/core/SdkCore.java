/*
 * Keeps one DebugChecker in a static field, and isDebug reports false until init has supplied one.
 */
package sdk.base.sdk.core;

/**
 * Holds the SDK-wide debug switch given at start.
 */
public class SdkCore {

    public static DebugChecker debugChecker;

    public static void init(DebugChecker checker) {
        debugChecker = checker;
    }

    public static boolean isDebug() {
        return debugChecker != null && debugChecker.isDebug();
    }
}
