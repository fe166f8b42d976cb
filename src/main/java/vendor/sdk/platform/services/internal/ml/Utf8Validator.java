/*
 * Checks a byte range for well-formed UTF-8. It first skips a run of ASCII bytes, then walks one
 * encoded character at a time, checking the lead-byte range, continuation bytes, overlong forms,
 * surrogates and the top code point. A character cut off by limit is passed to Utf8Tail.checkTail,
 * and the result counts as valid only when it is 0.
 */
package vendor.sdk.platform.services.internal.ml;

public final class Utf8Validator {

    // Returns true if bytes[index, limit) is well-formed UTF-8.
    public final boolean isValidUtf8(byte[] bytes, int index, int limit) {
        int status;
        // Bytes that are non-negative as signed values are ASCII, so this loop skips them; an
        // empty range or an all-ASCII range returns true.
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        if (index < limit) {
            while (index < limit) {
                int next = index + 1;
                byte lead = bytes[index];
                if (lead < 0) {
                    if (lead < -32) {
                        if (next >= limit) {
                            status = -1;
                            return status == 0;
                        }
                        // Continuation bytes are 0x80 to 0xBF, which is -128 to -65 as signed
                        // bytes. Leads below -62 (0xC2) would make overlong two-byte forms.
                        if (lead < -62 || bytes[next] > -65) {
                            return false;
                        } else {
                            index = next + 1;
                        }
                    } else if (lead < -16) {
                        if (next >= limit - 1) {
                            status = Utf8Tail.checkTail(bytes, next, limit);
                            return status == 0;
                        }
                        int thirdPos = next + 1;
                        byte second = bytes[next];
                        // After 0xE0 the second byte must be at least 0xA0 (-96) to rule out
                        // overlong forms. After 0xED it must stay below 0xA0 to exclude
                        // surrogates.
                        if (second <= -65 && ((lead != -32 || second >= -96) && (lead != -19 || second < -96))) {
                            index = thirdPos + 1;
                            if (bytes[thirdPos] > -65) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        if (next >= limit - 2) {
                            status = Utf8Tail.checkTail(bytes, next, limit);
                            return status == 0;
                        }
                        int thirdPos = next + 1;
                        byte second = bytes[next];
                        // This shift test rejects leads above 0xF4, overlong 0xF0 forms and 0xF4
                        // forms beyond U+10FFFF. For 0xF0 followed by 0x80, lead<<28 is 0 and
                        // -128+112 is -16, which shifts to -1, so the sequence fails.
                        if (second <= -65 && (((lead << 28) + (second + 112)) >> 30) == 0) {
                            int fourthPos = thirdPos + 1;
                            if (bytes[thirdPos] > -65) {
                                return false;
                            }
                            index = fourthPos + 1;
                            if (bytes[fourthPos] > -65) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                } else {
                    index = next;
                }
            }
        }
        status = 0;
        return status == 0;
    }
}
