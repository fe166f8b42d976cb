/*
 * Carries the LoginApi.getImgVerify reply, where the verification image arrives as Base64 text.
 */
package com.bravotra.loginandpaylib.entity.response;

public class VerifyImageResp extends BaseResponse {

    public String imageBase64;

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }
}
