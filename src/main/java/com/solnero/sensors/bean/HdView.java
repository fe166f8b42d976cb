/*
 * Holds four string values of one view record in public fields with plain getters and setters.
 * Nothing checks, trims or defaults them, so unset fields read as null.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of this bean needs nothing further.
 */
public class HdView implements Serializable {
    public String hd_aname;
    public String hd_name;
    public String hd_position;
    public String hd_title;

    public String getHd_aname() {
        return hd_aname;
    }

    public String getHd_name() {
        return hd_name;
    }

    public String getHd_position() {
        return hd_position;
    }

    public String getHd_title() {
        return hd_title;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public void setHd_position(String hd_position) {
        this.hd_position = hd_position;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }
}
