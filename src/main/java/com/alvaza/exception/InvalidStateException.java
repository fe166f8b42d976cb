/*
 * Checked exception for calls made in the wrong engine state, so callers must declare or catch it,
 * unlike the unchecked snapshot exception.
 */
package com.alvaza.exception;

/**
 * Thrown when the engine is asked for work in a state that does not allow it (not initialized, not built).
 */
public class InvalidStateException extends Exception {

    public InvalidStateException(String message) {
        super(message);
    }

    public InvalidStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidStateException(Throwable cause) {
        super(cause);
    }
}
