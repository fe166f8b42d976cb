/*
 * Adds one field to BaseResp: photo_image, a string left null until the response sets it.
 */
package com.bravotra.aicapture.model.http.bean;

/**
 * <b>desc</b>: 洗照片接口  data
 */
public class PrintPhotoData extends BaseResp {

    public String photo_image;

    public String getPhoto_image() {
        return photo_image;
    }

    public void setPhoto_image(String photo_image) {
        this.photo_image = photo_image;
    }
}
