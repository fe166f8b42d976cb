/*
 * A checked exception that pairs a message with a numeric errorCode callers can branch on.
 */
package sdk.core.ml.base;

/**
 * An image a detector can't take; errorCode says why (13: unsupported image format).
 */
public class ImageProcessingException extends Exception {
    public final int errorCode;

    public ImageProcessingException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
