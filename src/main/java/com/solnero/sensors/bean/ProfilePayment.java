/*
 * Holds payment totals for a profile update in public fields, set singly or together via
 * setAttribute. setNullValue nulls them together, clearing the same four fields setAttribute
 * writes.
 */
package com.solnero.sensors.bean;

public class ProfilePayment {
    /**
     * hd_consumption and hd_paid_count are Number, so any numeric subclass may be stored and null
     * means unset. Nothing keeps the count consistent with the dates or the total.
     */
    public Number hd_consumption;
    public String hd_first_paid_date;
    public String hd_last_paid_date;
    public Number hd_paid_count;

    public Number getHd_consumption() {
        return hd_consumption;
    }

    public String getHd_first_paid_date() {
        return hd_first_paid_date;
    }

    public String getHd_last_paid_date() {
        return hd_last_paid_date;
    }

    public Number getHd_paid_count() {
        return hd_paid_count;
    }

    /**
     * Order is first date, last date, count, consumption; swapping the two Number arguments
     * compiles and stores them reversed.
     */
    public void setAttribute(String hd_first_paid_date, String hd_last_paid_date, Number hd_paid_count, Number hd_consumption) {
        this.hd_first_paid_date = hd_first_paid_date;
        this.hd_last_paid_date = hd_last_paid_date;
        this.hd_paid_count = hd_paid_count;
        this.hd_consumption = hd_consumption;
    }

    public void setHd_consumption(Number hd_consumption) {
        this.hd_consumption = hd_consumption;
    }

    public void setHd_first_paid_date(String hd_first_paid_date) {
        this.hd_first_paid_date = hd_first_paid_date;
    }

    public void setHd_last_paid_date(String hd_last_paid_date) {
        this.hd_last_paid_date = hd_last_paid_date;
    }

    public void setHd_paid_count(Number hd_paid_count) {
        this.hd_paid_count = hd_paid_count;
    }

    public void setNullValue() {
        this.hd_first_paid_date = null;
        this.hd_last_paid_date = null;
        this.hd_paid_count = null;
        this.hd_consumption = null;
    }
}
