/*
 * Holds one process-wide long, starting at zero, in an unsynchronized static field.
 */
package app.photo.core.util;

public class CacheHolder {
    public static long cachedValue = 0L;
}
