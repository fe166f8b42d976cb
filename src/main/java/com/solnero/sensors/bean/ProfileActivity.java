/*
 * Collects device and app attributes for a profile update in public String fields. They can be
 * filled one at a time through setters or all at once through setAttribute, and emptied again by
 * setNullValue. setAttribute overwrites all thirteen fields and setNullValue resets all thirteen,
 * so either call leaves no value from earlier use of the instance.
 */
package com.solnero.sensors.bean;

/**
 * Unlike the Hd beans, this class does not implement Serializable, so Java object serialization of
 * an instance throws NotSerializableException.
 */
public class ProfileActivity {
    public String android_id;
    public String carrier;
    public String hd_app_platform;
    public String hd_app_store;
    public String hd_last_app_id;
    public String hd_last_app_version;
    public String idfa;
    public String imei;
    public String manufacturer;
    public String model;
    public String oaid;
    public String os;
    public String os_version;

    public String getAndroid_id() {
        return android_id;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getHd_app_platform() {
        return hd_app_platform;
    }

    public String getHd_app_store() {
        return hd_app_store;
    }

    public String getHd_last_app_id() {
        return hd_last_app_id;
    }

    public String getHd_last_app_version() {
        return hd_last_app_version;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getImei() {
        return imei;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs() {
        return os;
    }

    public String getOs_version() {
        return os_version;
    }

    /**
     * Single-field setters change only their own field, so when they are mixed with setAttribute
     * the last write to each field is what remains.
     */
    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    /**
     * Assigns every field positionally from thirteen String parameters whose order (os,
     * os_version, manufacturer, model, carrier, ...) differs from the field declaration order.
     * Since all are String, swapping two arguments still compiles and silently stores, say, the
     * model in carrier. Null arguments are stored as null.
     */
    public void setAttribute(String os, String os_version, String manufacturer, String model,
                             String carrier, String hd_app_store, String hd_app_platform,
                             String hd_last_app_id, String hd_last_app_version, String idfa,
                             String imei, String android_id, String oaid) {
        this.os = os;
        this.os_version = os_version;
        this.manufacturer = manufacturer;
        this.model = model;
        this.carrier = carrier;
        this.hd_app_store = hd_app_store;
        this.hd_app_platform = hd_app_platform;
        this.hd_last_app_id = hd_last_app_id;
        this.hd_last_app_version = hd_last_app_version;
        this.idfa = idfa;
        this.imei = imei;
        this.android_id = android_id;
        this.oaid = oaid;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setHd_app_platform(String hd_app_platform) {
        this.hd_app_platform = hd_app_platform;
    }

    public void setHd_app_store(String hd_app_store) {
        this.hd_app_store = hd_app_store;
    }

    public void setHd_last_app_id(String hd_last_app_id) {
        this.hd_last_app_id = hd_last_app_id;
    }

    public void setHd_last_app_version(String hd_last_app_version) {
        this.hd_last_app_version = hd_last_app_version;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Resets all thirteen fields to null, the same set setAttribute writes, so a cleared instance
     * reads exactly like a freshly constructed one.
     */
    public void setNullValue() {
        os = null;
        os_version = null;
        manufacturer = null;
        model = null;
        carrier = null;
        hd_app_store = null;
        hd_app_platform = null;
        hd_last_app_id = null;
        hd_last_app_version = null;
        idfa = null;
        imei = null;
        android_id = null;
        oaid = null;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }
}
