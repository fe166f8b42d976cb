/*
 * Called after a lead byte when the input ends before the sequence does. checkTail chooses by how
 * many bytes remain before limit, and incomplete checks those bytes and packs them into one int.
 */
package vendor.sdk.platform.services.internal.ml;

/**
 * Judges a multi-byte UTF-8 sequence cut short by the end of the input: -1 when what is there is
 * already malformed, otherwise a non-zero state built from the bytes read (the sequence is
 * incomplete, so never 0).
 */
final class Utf8Tail {
    private static final int MALFORMED = -1;

    private Utf8Tail() {
    }

    /** index: the first byte after the lead byte; limit: the end of the input. */
    static int checkTail(byte[] bytes, int index, int limit) {
        // Java bytes are signed, so the lead is read as a negative value here.
        int lead = bytes[index - 1];
        // Only 0, 1 or 2 bytes may remain, and any other count throws AssertionError, so index
        // must be at least 1 and within three of limit.
        switch (limit - index) {
            case 0:
                return lead > -12 ? MALFORMED : lead;
            case 1:
                return incomplete(lead, bytes[index]);
            case 2:
                return incomplete(lead, bytes[index], bytes[index + 1]);
            default:
                throw new AssertionError();
        }
    }

    private static int incomplete(int lead, int second, int third) {
        if (lead > -12 || second > -65 || third > -65) {
            return MALFORMED;
        }
        // Each later byte is shifted 8 bits higher, so the low byte always equals the lead's,
        // which lies between -128 and -12. That means the result is never 0, and never -1, which
        // keeps it apart from MALFORMED.
        return lead ^ (second << 8) ^ (third << 16);
    }

    private static int incomplete(int lead, int second) {
        if (lead > -12 || second > -65) {
            return MALFORMED;
        }
        return lead ^ (second << 8);
    }
}
