/*
 * Carries a WeChat SDK response as a plain mutable bean: the setters fill it when the response
 * arrives, and receivers compare type and errCode with the values above.
 */
package com.bravotra.aicapture.model.http.bean;

/**
 * A WeChat SDK result handed from WXPayEntryActivity to the paying screens over the bus: the
 * response type (5 is a pay result), its error code (0 paid, -1 failed, -2 cancelled) and message.
 */
public class WeChatResult {

    public int type;
    public int errCode;
    public String errMsg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
