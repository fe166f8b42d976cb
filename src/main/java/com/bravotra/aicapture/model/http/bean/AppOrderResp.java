/*
 * Holds an order reply on top of BaseResp: an order number, a WeChatPayParams object and a gateway
 * string, with plain accessors and a toString for logging.
 */
package com.bravotra.aicapture.model.http.bean;

public class AppOrderResp extends BaseResp {

    public String orderno;
    /**
     * Typed as a WeChatPayParams object, not a string, so a deserializer must find a nested object
     * under this key.
     */
    public WeChatPayParams payappurl;
    public String paygateway;

    public String getOrderno() {
        return orderno;
    }

    public WeChatPayParams getPayappurl() {
        return payappurl;
    }

    public String getPaygateway() {
        return paygateway;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPayappurl(WeChatPayParams payappurl) {
        this.payappurl = payappurl;
    }

    public void setPaygateway(String paygateway) {
        this.paygateway = paygateway;
    }

    @Override
    public String toString() {
        return "AppOrder{" +
                "orderno='" + orderno + '\'' +
                ", payappurl=" + payappurl +
                ", paygateway='" + paygateway + '\'' +
                '}';
    }
}
