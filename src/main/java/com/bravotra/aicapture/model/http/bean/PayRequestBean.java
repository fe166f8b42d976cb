/*
 * Standalone payment request, not built on RequestBean. The constructor fills deviceid from the
 * SingletonHolder instance and timestamp from AppUtils.currentTime(). Callers then set the device,
 * account, software and order fields, and buildDataSign signs twelve of them into datasign.
 * service_id is carried and printed but is not in the signed map. Because the signature reflects
 * the values at call time, buildDataSign must run after the last setter, including any
 * setTimestamp or setDeviceid.
 */
package com.bravotra.aicapture.model.http.bean;

import app.common.base.core.util.AppUtils;
import app.core.common.local.misc.util.SingletonHolder;

import java.util.HashMap;

public class PayRequestBean {

    public String deviceid;
    public String devicetype;
    public long timestamp;
    public String datasign;
    public String deviceos;
    public String account;
    public String softname;
    public String softversion;
    public int sellerversion;
    public String orderpackinfo;
    public String paymethod;
    public int service_id;
    public String orderno;
    public String memprofile;

    /**
     * Captures the device id and the current time at creation, so a bean reused later still
     * carries its creation time unless setTimestamp is called.
     */
    public PayRequestBean() {
        this.deviceid = SingletonHolder.getInstance().deviceId;
        this.timestamp = AppUtils.currentTime();
    }

    /**
     * Puts the twelve signed fields into a map, turns it into a query string and signs it. Unset
     * string fields still go into the map as null and unset ints as 0, so how they appear depends
     * on AppUtils.buildQueryString.
     */
    public void buildDataSign() {
        HashMap<String, Object> childrenPrama = new HashMap<>();
        childrenPrama.put("deviceid", deviceid);
        childrenPrama.put("devicetype", devicetype);
        childrenPrama.put("timestamp", timestamp);
        childrenPrama.put("deviceos", deviceos);
        childrenPrama.put("account", account);
        childrenPrama.put("softname", softname);
        childrenPrama.put("softversion", softversion);
        childrenPrama.put("sellerversion", sellerversion);
        childrenPrama.put("orderpackinfo", orderpackinfo);
        childrenPrama.put("paymethod", paymethod);
        childrenPrama.put("orderno", orderno);
        childrenPrama.put("memprofile", memprofile);
        datasign = AppUtils.sign(AppUtils.buildQueryString(childrenPrama));
    }


    /**
     * Prints every field including datasign and service_id, so logged output shows the signature
     * next to the values it covers.
     */
    @Override
    public String toString() {
        return "PayRequestBean{" +
                "deviceid='" + deviceid + '\'' +
                ", timestamp=" + timestamp +
                ", datasign='" + datasign + '\'' +
                ", deviceos='" + deviceos + '\'' +
                ", account='" + account + '\'' +
                ", softname='" + softname + '\'' +
                ", softversion='" + softversion + '\'' +
                ", orderpackinfo='" + orderpackinfo + '\'' +
                ", paymethod='" + paymethod + '\'' +
                ", service_id=" + service_id +
                ", orderno='" + orderno + '\'' +
                ", devicetype='" + devicetype + '\'' +
                ", sellerversion=" + sellerversion +
                ", memprofile='" + memprofile + '\'' +
                '}';
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Changing the timestamp after buildDataSign leaves datasign computed from the old value.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * datasign has no setter; buildDataSign is the only method here that assigns it.
     */
    public String getDatasign() {
        return datasign;
    }

    public String getDeviceos() {
        return deviceos;
    }

    public void setDeviceos(String deviceos) {
        this.deviceos = deviceos;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSoftname() {
        return softname;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public String getSoftversion() {
        return softversion;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public String getOrderpackinfo() {
        return orderpackinfo;
    }

    public void setOrderpackinfo(String orderpackinfo) {
        this.orderpackinfo = orderpackinfo;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public int getSellerversion() {
        return sellerversion;
    }

    public void setSellerversion(int sellerversion) {
        this.sellerversion = sellerversion;
    }

    public String getMemprofile() {
        return memprofile;
    }

    public void setMemprofile(String memprofile) {
        this.memprofile = memprofile;
    }
}
