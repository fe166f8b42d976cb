/*
 * Subscription payment request whose buildDataSign signs productid, packageid, softname,
 * softversion and language into datasign. orderprice can be set but is left out of the signed map,
 * and no device id or timestamp is added.
 */
package com.bravotra.aicapture.model.http.bean;

import app.common.base.core.util.AppUtils;

import java.util.HashMap;

public class PaySubscribeRequestBean {

    public int productid;
    public int packageid;
    public String softname;
    public String softversion;
    public String language;
    public String datasign;
    public float orderprice;

    /**
     * Call this after all setters; fields set later are not covered by datasign, unset ints are
     * signed as 0 and unset strings go in as null.
     */
    public void buildDataSign() {
        HashMap<String, Object> childrenPrama = new HashMap<>();
        childrenPrama.put("productid", productid);
        childrenPrama.put("packageid", packageid);
        childrenPrama.put("softname", softname);
        childrenPrama.put("softversion", softversion);
        childrenPrama.put("language", language);
        datasign = AppUtils.sign(AppUtils.buildQueryString(childrenPrama));
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOrderprice(float orderprice) {
        this.orderprice = orderprice;
    }
}
