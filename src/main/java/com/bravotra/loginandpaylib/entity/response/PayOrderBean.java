/*
 * Carries the reply of PayApi.payAppOrder: an order number, a Payappurl object and a gateway
 * string, with accessors and a toString that prints all three.
 */
package com.bravotra.loginandpaylib.entity.response;

public class PayOrderBean extends BaseResponse{

    public String orderno;
    public Payappurl payappurl;
    public String paygateway;

    public String getOrderno() {
        return orderno;
    }

    public Payappurl getPayappurl() {
        return payappurl;
    }

    public String getPaygateway() {
        return paygateway;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPayappurl(Payappurl payappurl) {
        this.payappurl = payappurl;
    }

    public void setPaygateway(String paygateway) {
        this.paygateway = paygateway;
    }

    @Override
    public String toString() {
        // Strings are single-quoted, payappurl uses its own toString: orderno "A1", gateway "g"
        // and a null payappurl give PayOrderBean{orderno='A1', payappurl=null, paygateway='g'}.
        return "PayOrderBean{" +
                "orderno='" + orderno + '\'' +
                ", payappurl=" + payappurl +
                ", paygateway='" + paygateway + '\'' +
                '}';
    }
}
