/*
 * Undoes zigzag encoding: even inputs decode to non-negative values and odd ones to negative
 * values, so 3 gives -2 and 4 gives 2.
 */
package vendor.sdk.platform.services.internal.ml;

public final class ZigZagDecoder {
    public static long decodeZigZagLong(long encoded) {
        return (((encoded & 1) << 63) >> 63) ^ (encoded >>> 1);
    }
    public static int decodeZigZagInt(int encoded) {
        return ((encoded & 1) << 31) >> 31 ^ (encoded >>> 1);
    }
}
