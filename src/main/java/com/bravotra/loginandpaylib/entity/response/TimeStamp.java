/*
 * Carries the LoginApi.getTimeStamp reply as one long utctime.
 */
package com.bravotra.loginandpaylib.entity.response;

public class TimeStamp extends BaseResponse {

    public long utctime;

    public long getUtctime() {
        return utctime;
    }

    public void setUtctime(long utctime) {
        this.utctime = utctime;
    }
}
