/*
 * Checked exception for engine start-up failures, with constructors that take a message, a message
 * and a cause, or only a cause.
 */
package com.alvaza.exception;

/**
 * Thrown when the engine cannot be initialized (libraries not loaded, no context, restore failed).
 */
public class InitializeException extends Exception {

    public InitializeException(String message) {
        super(message);
    }

    public InitializeException(String message, Throwable cause) {
        super(message, cause);
    }

    public InitializeException(Throwable cause) {
        super(cause);
    }
}
