/*
 * Holds the values of one share record in public fields with plain getters and setters, none of
 * which validate or combine values. hd_result uses its own HdShareResult type rather than a
 * string.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

/**
 * Java serialization works only while a non-null hd_result is serializable, as the field is not
 * transient.
 */
public class HdShare implements Serializable {
    public String hd_aname;
    public String hd_channel;
    public String hd_position;
    public HdShareResult hd_result;
    public String hd_shared_name;

    public String getHd_aname() {
        return hd_aname;
    }

    public String getHd_channel() {
        return hd_channel;
    }

    public String getHd_position() {
        return hd_position;
    }

    public HdShareResult getHd_result() {
        return hd_result;
    }

    public String getHd_shared_name() {
        return hd_shared_name;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public void setHd_channel(String hd_channel) {
        this.hd_channel = hd_channel;
    }

    public void setHd_position(String hd_position) {
        this.hd_position = hd_position;
    }

    public void setHd_result(HdShareResult hd_result) {
        this.hd_result = hd_result;
    }

    public void setHd_shared_name(String hd_shared_name) {
        this.hd_shared_name = hd_shared_name;
    }
}
