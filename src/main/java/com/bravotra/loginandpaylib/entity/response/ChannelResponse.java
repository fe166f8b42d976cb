/*
 * Stands on its own rather than extending BaseResponse: its message field is msg and it has no
 * isSuccess, so callers read code directly.
 */
package com.bravotra.loginandpaylib.entity.response;

/**
 * Response of the OCPC channel lookup: the channel (utm source) the install is attributed to.
 */
public class ChannelResponse {

    public int code;
    public String msg;
    public String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
