/*
 * Holds a code, a message and a downurl string in public fields with plain getters and setters,
 * with no checks and no defaults beyond Java's 0 and null.
 */
package com.hd.rectificationlib.model;

public class UploadImage {

    public int code;
    public String message;
    public String downurl;

    public int getCode() {
        return code;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
