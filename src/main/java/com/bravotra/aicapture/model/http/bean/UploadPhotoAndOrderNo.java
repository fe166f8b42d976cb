/*
 * Holds the device, account, software and order fields for a request and computes a datasign over
 * them. The constructor takes deviceid from the shared SingletonHolder instance and stamps the
 * current time from SignUtils. Callers then fill the remaining fields through the public fields or
 * setters and call buildDataSign last. That method feeds twelve of the fields through
 * SignUtils.buildSignSource and then SignUtils.digest. Any field changed after that call leaves
 * datasign describing the old values until buildDataSign runs again.
 */
package com.bravotra.aicapture.model.http.bean;

import lib.core.common.util.sign.SignUtils;
import app.core.common.local.misc.util.SingletonHolder;

import java.util.HashMap;
import java.util.Map;

public class UploadPhotoAndOrderNo {
    public String deviceid;
    public long timestamp;
    public String datasign;
    public String deviceos;
    public String devicetype;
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
     * The timestamp is taken once here, so a request built long before it is signed carries its
     * construction time unless setTimestamp replaces it; setDeviceid can likewise override the
     * singleton's device id.
     */
    public UploadPhotoAndOrderNo() {
        this.deviceid = SingletonHolder.getInstance().deviceId;
        this.timestamp = SignUtils.currentTimestamp();
    }

    /**
     * Rebuilds datasign from the current field values. service_id and datasign itself are not put
     * in the map, so changing service_id after signing leaves the signature unchanged. Primitive
     * fields are boxed, so sellerversion 0 still appears as an entry, while unset String fields
     * are put as null values.
     */
    public void buildDataSign() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("deviceid", this.deviceid);
        map.put("devicetype", this.devicetype);
        map.put("timestamp", this.timestamp);
        map.put("deviceos", this.deviceos);
        map.put("account", this.account);
        map.put("softname", this.softname);
        map.put("softversion", this.softversion);
        map.put("sellerversion", this.sellerversion);
        map.put("orderpackinfo", this.orderpackinfo);
        map.put("paymethod", this.paymethod);
        map.put("orderno", this.orderno);
        map.put("memprofile", this.memprofile);
        String sign = SignUtils.buildSignSource(map);
        // Overwrites any earlier signature; call this only after every signed field has its final
        // value.
        this.datasign = SignUtils.digest(sign);
    }

    public String getAccount() {
        return account;
    }

    public String getDatasign() {
        return datasign;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDeviceos() {
        return deviceos;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getMemprofile() {
        return memprofile;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getOrderpackinfo() {
        return orderpackinfo;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public int getSellerversion() {
        return sellerversion;
    }

    public int getService_id() {
        return service_id;
    }

    public String getSoftname() {
        return softname;
    }

    public String getSoftversion() {
        return softversion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDeviceos(String deviceos) {
        this.deviceos = deviceos;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setMemprofile(String memprofile) {
        this.memprofile = memprofile;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setOrderpackinfo(String orderpackinfo) {
        this.orderpackinfo = orderpackinfo;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public void setSellerversion(int sellerversion) {
        this.sellerversion = sellerversion;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Includes datasign, which is null until buildDataSign has run.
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

}
