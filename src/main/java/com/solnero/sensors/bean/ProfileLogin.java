/*
 * Holds user account and location values for a profile update in public fields. They are filled
 * one by one through setters or all at once through setAttribute, and reset through setNullValue.
 * Both bulk methods touch the same twenty fields, so an instance can be cleared and refilled for
 * reuse without leftovers. Dates, IPs and identifiers are kept as opaque strings that nothing
 * parses or validates.
 */
package com.solnero.sensors.bean;

/**
 * Does not implement Serializable, so Java object serialization of an instance throws
 * NotSerializableException.
 */
public class ProfileLogin {
    public String hd_city;
    public String hd_country;
    public String hd_country_code;
    /**
     * hd_ip and hd_user_last_ip are separate fields; setting one never updates the other.
     */
    public String hd_ip;
    public String hd_province;
    /**
     * hd_user_created and hd_user_last_login are opaque strings whose format is whatever the
     * caller passes.
     */
    public String hd_user_created;
    public String hd_user_did;
    public String hd_user_email;
    public String hd_user_id;
    public String hd_user_last_ip;
    public String hd_user_last_login;
    public String hd_user_mobilephone;
    public String hd_user_name;
    public String hd_user_nickname;
    public String hd_user_portrait;
    public String hd_user_qq;
    /**
     * Primitive int, so this field cannot hold null. A new instance and a cleared one both read 0,
     * which cannot be told apart from an explicit type of 0.
     */
    public int hd_user_type;
    /**
     * Kept as a string; no code compares it with hd_user_vip_level or checks that it is a date.
     */
    public String hd_user_vip_enddate;
    /**
     * Primitive int like hd_user_type, so 0 doubles as the unset value; storing a level of 0 and
     * never setting one read the same.
     */
    public int hd_user_vip_level;
    public String hd_user_weixin;

    public String getHd_city() {
        return hd_city;
    }

    public String getHd_country() {
        return hd_country;
    }

    public String getHd_country_code() {
        return hd_country_code;
    }

    public String getHd_ip() {
        return hd_ip;
    }

    public String getHd_province() {
        return hd_province;
    }

    public String getHd_user_created() {
        return hd_user_created;
    }

    public String getHd_user_did() {
        return hd_user_did;
    }

    public String getHd_user_email() {
        return hd_user_email;
    }

    public String getHd_user_id() {
        return hd_user_id;
    }

    public String getHd_user_last_ip() {
        return hd_user_last_ip;
    }

    public String getHd_user_last_login() {
        return hd_user_last_login;
    }

    public String getHd_user_mobilephone() {
        return hd_user_mobilephone;
    }

    public String getHd_user_name() {
        return hd_user_name;
    }

    public String getHd_user_nickname() {
        return hd_user_nickname;
    }

    public String getHd_user_portrait() {
        return hd_user_portrait;
    }

    public String getHd_user_qq() {
        return hd_user_qq;
    }

    public int getHd_user_type() {
        return hd_user_type;
    }

    public String getHd_user_vip_enddate() {
        return hd_user_vip_enddate;
    }

    public int getHd_user_vip_level() {
        return hd_user_vip_level;
    }

    public String getHd_user_weixin() {
        return hd_user_weixin;
    }

    /**
     * Takes twenty parameters in an order that differs from the field declarations. User id and
     * name come first, the two ints are third and fourteenth, and location (ip, country code,
     * country, province, city) comes last. Eighteen are String, so swapping two of them compiles
     * and silently stores values in the wrong fields, while passing an int where a String is
     * expected does not compile.
     */
    public void setAttribute(String hd_user_id, String hd_user_name, int hd_user_type, String hd_user_nickname, String hd_user_portrait, String hd_user_mobilephone, String hd_user_email, String hd_user_weixin,
                             String hd_user_qq, String hd_user_did, String hd_user_created, String hd_user_last_login, String hd_user_last_ip, int hd_user_vip_level, String hd_user_vip_enddate, String hd_ip,
                             String hd_country_code, String hd_country, String hd_province, String hd_city) {
        this.hd_user_id = hd_user_id;
        this.hd_user_name = hd_user_name;
        this.hd_user_type = hd_user_type;
        this.hd_user_nickname = hd_user_nickname;
        this.hd_user_portrait = hd_user_portrait;
        this.hd_user_mobilephone = hd_user_mobilephone;
        this.hd_user_email = hd_user_email;
        this.hd_user_weixin = hd_user_weixin;
        this.hd_user_qq = hd_user_qq;
        this.hd_user_did = hd_user_did;
        this.hd_user_created = hd_user_created;
        this.hd_user_last_login = hd_user_last_login;
        this.hd_user_last_ip = hd_user_last_ip;
        this.hd_user_vip_level = hd_user_vip_level;
        this.hd_user_vip_enddate = hd_user_vip_enddate;
        this.hd_ip = hd_ip;
        this.hd_country_code = hd_country_code;
        this.hd_country = hd_country;
        this.hd_province = hd_province;
        this.hd_city = hd_city;
    }

    public void setHd_city(String hd_city) {
        this.hd_city = hd_city;
    }

    public void setHd_country(String hd_country) {
        this.hd_country = hd_country;
    }

    public void setHd_country_code(String hd_country_code) {
        this.hd_country_code = hd_country_code;
    }

    public void setHd_ip(String hd_ip) {
        this.hd_ip = hd_ip;
    }

    public void setHd_province(String hd_province) {
        this.hd_province = hd_province;
    }

    public void setHd_user_created(String hd_user_created) {
        this.hd_user_created = hd_user_created;
    }

    public void setHd_user_did(String hd_user_did) {
        this.hd_user_did = hd_user_did;
    }

    public void setHd_user_email(String hd_user_email) {
        this.hd_user_email = hd_user_email;
    }

    public void setHd_user_id(String hd_user_id) {
        this.hd_user_id = hd_user_id;
    }

    public void setHd_user_last_ip(String hd_user_last_ip) {
        this.hd_user_last_ip = hd_user_last_ip;
    }

    public void setHd_user_last_login(String hd_user_last_login) {
        this.hd_user_last_login = hd_user_last_login;
    }

    public void setHd_user_mobilephone(String hd_user_mobilephone) {
        this.hd_user_mobilephone = hd_user_mobilephone;
    }

    public void setHd_user_name(String hd_user_name) {
        this.hd_user_name = hd_user_name;
    }

    public void setHd_user_nickname(String hd_user_nickname) {
        this.hd_user_nickname = hd_user_nickname;
    }

    public void setHd_user_portrait(String hd_user_portrait) {
        this.hd_user_portrait = hd_user_portrait;
    }

    public void setHd_user_qq(String hd_user_qq) {
        this.hd_user_qq = hd_user_qq;
    }

    /**
     * Setters store the value as given; no range applies to the int setters, so negative types or
     * levels are accepted.
     */
    public void setHd_user_type(int hd_user_type) {
        this.hd_user_type = hd_user_type;
    }

    public void setHd_user_vip_enddate(String hd_user_vip_enddate) {
        this.hd_user_vip_enddate = hd_user_vip_enddate;
    }

    public void setHd_user_vip_level(int hd_user_vip_level) {
        this.hd_user_vip_level = hd_user_vip_level;
    }

    public void setHd_user_weixin(String hd_user_weixin) {
        this.hd_user_weixin = hd_user_weixin;
    }

    /**
     * Sets the eighteen String fields to null and the two int fields to 0, matching the defaults
     * of a new instance, so after this call the object reads as freshly constructed.
     */
    public void setNullValue() {
        hd_user_id = null;
        hd_user_name = null;
        hd_user_type = 0;
        hd_user_nickname = null;
        hd_user_portrait = null;
        hd_user_mobilephone = null;
        hd_user_email = null;
        hd_user_weixin = null;
        hd_user_qq = null;
        hd_user_did = null;
        hd_user_created = null;
        hd_user_last_login = null;
        hd_user_last_ip = null;
        hd_user_vip_level = 0;
        hd_user_vip_enddate = null;
        hd_ip = null;
        hd_country_code = null;
        hd_country = null;
        hd_province = null;
        hd_city = null;
    }
}
