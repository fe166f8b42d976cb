/*
 * Holds launch-related profile values in public fields, set singly or all four at once via
 * setAttribute. setNullValue clears them, nulling the same four fields setAttribute writes.
 */
package com.solnero.sensors.bean;

public class ProfileLaunch {
    public String aurora_pushid;
    public String hd_first_visit_date;
    public String hd_last_visit_date;
    /**
     * Typed as Number, so any subclass such as Integer, Long or Double may be stored; readers must
     * not cast to one concrete type, and null means unset.
     */
    public Number hd_visit_count;

    public String getAurora_pushid() {
        return aurora_pushid;
    }

    public String getHd_first_visit_date() {
        return hd_first_visit_date;
    }

    public String getHd_last_visit_date() {
        return hd_last_visit_date;
    }

    public Number getHd_visit_count() {
        return hd_visit_count;
    }

    /**
     * Argument order is first date, last date, count, push id. Both dates are plain strings, so
     * passing them swapped compiles and stores them reversed.
     */
    public void setAttribute(String hd_first_visit_date, String hd_last_visit_date, Number hd_visit_count, String aurora_pushid) {
        this.hd_first_visit_date = hd_first_visit_date;
        this.hd_last_visit_date = hd_last_visit_date;
        this.hd_visit_count = hd_visit_count;
        this.aurora_pushid = aurora_pushid;
    }

    public void setAurora_pushid(String aurora_pushid) {
        this.aurora_pushid = aurora_pushid;
    }

    public void setHd_first_visit_date(String hd_first_visit_date) {
        this.hd_first_visit_date = hd_first_visit_date;
    }

    public void setHd_last_visit_date(String hd_last_visit_date) {
        this.hd_last_visit_date = hd_last_visit_date;
    }

    public void setHd_visit_count(Number hd_visit_count) {
        this.hd_visit_count = hd_visit_count;
    }

    public void setNullValue() {
        this.hd_first_visit_date = null;
        this.hd_last_visit_date = null;
        this.hd_visit_count = null;
        this.aurora_pushid = null;
    }
}
