/*
 * Holds a response code and a utctime value stored as a long, with plain getters and setters and
 * no checks.
 */
package com.hd.rectificationlib.model;

public class UtcTimeEntity {

    public int code;
    public long utctime;

    public int getCode() {
        return code;
    }

    public long getUtctime() {
        return utctime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUtctime(long utctime) {
        this.utctime = utctime;
    }
}
