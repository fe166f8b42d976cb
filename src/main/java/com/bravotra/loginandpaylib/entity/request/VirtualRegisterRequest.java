/*
 * Signed request that adds only devicetype; build leaves it out of the signature while it is null
 * or empty.
 */
package com.bravotra.loginandpaylib.entity.request;

public class VirtualRegisterRequest extends BaseRequest {
    public String devicetype;
    public String getDevicetype() {
        return devicetype;
    }
    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }
}
