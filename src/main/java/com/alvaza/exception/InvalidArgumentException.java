/*
 * Checked exception for rejected arguments, with constructors that take a message, a message and a
 * cause, or only a cause, which then supplies the message.
 */
package com.alvaza.exception;

/**
 * Thrown when an argument passed to the engine is null, out of range or names a media the engine cannot use.
 */
public class InvalidArgumentException extends Exception {

    public InvalidArgumentException(String message) {
        super(message);
    }

    public InvalidArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidArgumentException(Throwable cause) {
        super(cause);
    }
}
