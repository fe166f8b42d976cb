/*
 * Plain request holder for app id, platform, model, oaid, android_id and version. It has no build
 * step, so nothing here stamps or signs it, and every field keeps exactly what its setter stored.
 */
package com.bravotra.loginandpaylib.entity.request;

public class ChannelRequestBean {
    public String hd_app_id;
    /**
     * Stays 0 until setHd_app_platform is called.
     */
    public int hd_app_platform;
    public String model;
    public String oaid;
    public String android_id;
    public String version;

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setHd_app_id(String hd_app_id) {
        this.hd_app_id = hd_app_id;
    }

    public void setHd_app_platform(int hd_app_platform) {
        this.hd_app_platform = hd_app_platform;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
