/*
 * Holds the image-code settings sent to the server: width, height, number of characters and font
 * size, set one by one through plain setters on top of BaseRequest's fields.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * Request for imgverify: size, code length and font size of the image code the server draws.
 */
public class VerifyImageRequestBean extends BaseRequest {

    public int width;
    public int height;
    public int length;
    public int fontsize;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }
}
