/*
 * Parses the notice reply into its code and a data string, read through plain getters and without
 * the shared envelope.
 */
package com.bravotra.aicapture.model.http.bean;

/**
 * The notice answer: code 10000 with data, the address of the notice page to show; empty data
 * means there is no notice.
 */
public class NoticeBean {

    public int code;

    public String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
