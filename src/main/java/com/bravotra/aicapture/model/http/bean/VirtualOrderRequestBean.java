/*
 * Holds the fields of an order request and computes its datasign from ten of them through
 * SignUtils.buildSignSource and SignUtils.digest. deviceid is taken from SingletonHolder when the
 * object is created and has no setter. The other fields are filled through public fields or
 * setters before buildDataSign is called. orderno is not part of the signed map, and the class has
 * no timestamp field.
 */
package com.bravotra.aicapture.model.http.bean;

import lib.core.common.util.sign.SignUtils;
import app.core.common.local.misc.util.SingletonHolder;

import java.util.HashMap;
import java.util.Map;

public class VirtualOrderRequestBean {
    public float orderprice;
    /** The unpaid order this request settles (a VIP's photo order). */
    public String orderno;
    public String memprofile;
    public int packageid;
    public String datasign;
    public String paymethod;
    public int productid;
    /**
     * Read once per instance at construction; a later change to the singleton's device id is not
     * picked up by an existing bean.
     */
    public String deviceid = SingletonHolder.getInstance().deviceId;
    public String deviceos;
    public String account;
    public String softname;
    public String softversion;

    /**
     * Call after all fields are set. orderno and datasign stay out of the map, so setting orderno
     * after signing does not change datasign; call again after any change to a signed field.
     */
    public void buildDataSign() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("deviceid", deviceid);
        map.put("deviceos", deviceos);
        // prices below 0.1 are signed as the integer 0
        map.put("orderprice", 0.1f > orderprice ? (Object) 0 : orderprice);
        map.put("account", account);
        map.put("softname", softname);
        map.put("softversion", softversion);
        map.put("paymethod", paymethod);
        map.put("memprofile", memprofile);
        map.put("productid", productid);
        map.put("packageid", packageid);
        String sign = SignUtils.buildSignSource(map);
        this.datasign = SignUtils.digest(sign);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDeviceos(String deviceos) {
        this.deviceos = deviceos;
    }

    public void setMemprofile(String memprofile) {
        this.memprofile = memprofile;
    }

    public void setOrderprice(float orderprice) {
        this.orderprice = orderprice;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }
}
