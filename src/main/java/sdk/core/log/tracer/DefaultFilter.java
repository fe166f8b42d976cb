/*
 * Shared DEFAULT instance; this class holds no fields or methods.
 */
package sdk.core.log.tracer;

public final class DefaultFilter {
    public static final DefaultFilter DEFAULT = new DefaultFilter();
}
