/*
 * Carries a numeric code and a message alongside the causing throwable, and msg also becomes the
 * exception's own message.
 */
package net.http.exception.api;

/**
 * A failed request turned into one error type: the HTTP or server code and a message that can be
 * shown to the user.
 */
public class ApiException extends Exception {

    public final int code;
    public final String msg;

    public ApiException(Throwable cause, int code, String msg) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }
}
