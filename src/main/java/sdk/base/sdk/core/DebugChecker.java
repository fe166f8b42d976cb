/*
 * Implemented by the host app and queried by SdkCore.isDebug on every call.
 */
package sdk.base.sdk.core;

/**
 * Tells the SDK whether it runs in debug mode; asked again each time the flag is read.
 */
public interface DebugChecker {
    boolean isDebug();
}
