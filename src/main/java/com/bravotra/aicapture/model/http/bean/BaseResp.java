/*
 * Common envelope of the API's replies: the result code, compared with SUCCESS_CODE, and a message
 * the server may send under either of two keys.
 */
package com.bravotra.aicapture.model.http.bean;

/**
 * What every reply of the app's API carries: the result code (10000 means the call succeeded)
 * and the server's message about it.
 */
public class BaseResp {

    public static final int SUCCESS_CODE = 10000;

    public int code;
    public String message;
    public String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        // Prefers message and falls back to msg; the result is null only when both are absent.
        return message != null ? message : msg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return getMessage();
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
