/*
 * Static helpers built on Android's TextUtils and Base64, and the private constructor keeps the
 * class from being instantiated.
 */
package sdk.security.device.apdid.report;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Text helpers of the reporter.
 */
final class StringUtil {
    private StringUtil() {
    }

    static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /** The text as Base64 of its UTF-8 bytes, the form the log collector takes. */
    static String encode(String s) {
        // NO_WRAP keeps the output on one line instead of adding line breaks, and a null s throws.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
