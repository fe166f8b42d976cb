/*
 * Serializable holder of three public string fields with matching getters and setters; each field
 * starts null and can be read or written directly or through its accessor.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

/**
 * 收银台监控
 */
public class HdCashier implements Serializable {

    public String hd_title;
    public String hd_name;
    public String hd_subitem;

    public String getHd_title() {
        return hd_title;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public String getHd_subitem() {
        return hd_subitem;
    }

    public void setHd_subitem(String hd_subitem) {
        this.hd_subitem = hd_subitem;
    }
}
