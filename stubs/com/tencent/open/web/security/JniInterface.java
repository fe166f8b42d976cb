/*
 * Stands in for the QQ open SDK's native security helper (com.tencent.open.web.security
 * JniInterface), which can't be had here: its native library is never loaded, so there are no
 * saved passwords to clear.
 */
package com.tencent.open.web.security;

public class JniInterface {
    /** Whether the native library is loaded; never, in the stand-in. */
    public static boolean isJniOk;

    public static void clearAllPWD() {
    }
}
