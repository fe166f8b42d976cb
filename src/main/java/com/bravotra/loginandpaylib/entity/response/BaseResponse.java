/*
 * Base class whose code and message fields are filled from a server answer; subclasses add their
 * payload and share isSuccess.
 */
package com.bravotra.loginandpaylib.entity.response;

/**
 * Common part of every library response: the server's result code and its message; code 10000
 * means the call succeeded.
 */
public class BaseResponse {

    public static final int SUCCESS_CODE = 10000;

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Any code other than 10000, including the default 0 of a field the answer left unset, counts
     * as failure.
     */
    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
