/*
 * Unchecked exception, so a snapshot call can throw it from the main thread without every caller
 * declaring it. It carries a message, a cause or both.
 */
package com.alvaza.exception;

/**
 * Thrown when a blocking snapshot is requested on the main thread.
 */
public class SnapshotOnMainThreadException extends RuntimeException {

    public SnapshotOnMainThreadException(String message) {
        super(message);
    }

    public SnapshotOnMainThreadException(String message, Throwable cause) {
        super(message, cause);
    }

    public SnapshotOnMainThreadException(Throwable cause) {
        super(cause);
    }
}
