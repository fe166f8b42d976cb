/*
 * Holds the outfit change reply as parsed: plain public fields named after the JSON keys, with
 * read-only getters; photo_image is the field to read on success.
 */
package com.bravotra.aicapture.model.http.bean;

/**
 * Answer of the outfit change (changeClothes): code 10000 with photo_image on success; message
 * carries the result path or the error text.
 */
public class ClothesChangeResult {
    public int code;
    public String message;
    public String photo_image;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoto_image() {
        return photo_image;
    }
}
