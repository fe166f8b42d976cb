/*
 * Response holding a UserInfo plus a nested VipLimitBean with three integer counters,
 * date_interval, max_times and use_times. Both object fields stay null until something sets them,
 * and the counters default to 0.
 */
package com.bravotra.aicapture.model.http.bean;

import com.bravotra.loginandpaylib.entity.response.UserInfo;

public class MemprofileResp extends BaseResp {

    public UserInfo userinfo;
    public VipLimitBean vip_limit;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public VipLimitBean getVip_limit() {
        return vip_limit;
    }

    public void setVip_limit(VipLimitBean vip_limit) {
        this.vip_limit = vip_limit;
    }

    /**
     * Plain counter holder: nothing here relates use_times to max_times, so any limit check
     * happens in the caller.
     */
    public static class VipLimitBean {

        public int date_interval;
        public int max_times;
        public int use_times;

        public int getDate_interval() {
            return date_interval;
        }

        public void setDate_interval(int date_interval) {
            this.date_interval = date_interval;
        }

        public int getMax_times() {
            return max_times;
        }

        public void setMax_times(int max_times) {
            this.max_times = max_times;
        }

        public int getUse_times() {
            return use_times;
        }

        public void setUse_times(int use_times) {
            this.use_times = use_times;
        }
    }
}
