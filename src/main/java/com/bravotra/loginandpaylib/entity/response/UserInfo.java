/*
 * Models an account as carried inside LoginResp and derives display and status values from the raw
 * fields. getNickname falls back to username when nickname is null or empty. getVipType grades the
 * first vip entry by whole days left before its auth_value, measured against LoginEntry's current
 * time; getShowVipTime formats that same entry as a date only when the grade is not NONE. isLogin
 * and haveUserData both require a non-empty usertoken, but isLogin also rejects accounttype 5, the
 * one value isBind tests.
 */
package com.bravotra.loginandpaylib.entity.response;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.config.VipType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserInfo{

    public List<VipDTO> vip;
    public int accounttype;
    public long createtime;
    public String bindmobile;
    public String bindemail;
    public String head_portrait;
    public int ispwd;
    public String lastloginip;
    public long lastlogintime;
    public String nickname;
    public long nowtime;
    public long uid;
    public String username;
    public String usertoken;

    public int getAccounttype() {
        return accounttype;
    }

    public String getBindemail() {
        return bindemail;
    }

    public String getBindmobile() {
        return bindmobile;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public int getIspwd() {
        return ispwd;
    }

    public String getLastloginip() {
        return lastloginip;
    }

    public long getLastlogintime() {
        return lastlogintime;
    }

    public String getNickname() {
        if (nickname==null||nickname.isEmpty()){
            return username;
        }
        return nickname;
    }

    public long getNowtime() {
        return nowtime;
    }

    public String getShowVipTime() {
        // The NONE check also covers a null or empty list, so vip.get(0) below cannot fail on an
        // empty list.
        if (getVipType() == VipType.NONE) return  "";
        VipDTO vipDTO = vip.get(0);

        long showVipTime = vipDTO.auth_value;

        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        // auth_value is in seconds, so it is scaled to milliseconds for Date; the fixed US locale
        // keeps the output independent of the device default.
        return format.format(new Date(showVipTime * 1000));
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public List<VipDTO> getVip() {
        return vip;
    }

    public VipType getVipType() {
        if (vip == null || vip.isEmpty()) return VipType.NONE;

        // Both times are in seconds; the difference becomes whole days by integer division,
        // truncating toward zero: 2,700,000 seconds left is 31.25 days, so 31, which gives MONTH.
        long deadline = (vip.get(0).auth_value - LoginEntry.getInstance().getUtime()) / 60 / 60 / 24;
        if (deadline <= 0) return VipType.NONE;
        if (deadline <= 31) return VipType.MONTH;
        if (deadline <= 93) return VipType.QUARTER;
        // Above 3720 days the subscription counts as FOREVER.
        if (deadline <= 3650 + 70) return VipType.YEAR;
        return VipType.FOREVER;
    }

    public boolean haveUserData(){
        if (usertoken==null||usertoken.isEmpty())return false;
        return true;
    }

    public boolean isLogin() {
        if (usertoken==null||usertoken.isEmpty())return false;
        // A token alone is not enough: accounttype 5 is treated as not logged in, the same value
        // isBind rejects.
        if (accounttype==5)return false;
        return true;
    }
    public boolean isBind(){
        return accounttype != 5;
    }

    public static class VipDTO {

        public int auth_type;
        public long auth_value;
        public long id;

        public int getAuth_type() {
            return auth_type;
        }

        public long getAuth_value() {
            return auth_value;
        }

        public long getId() {
            return id;
        }
    }
}
