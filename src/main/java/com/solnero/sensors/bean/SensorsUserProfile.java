/*
 * Holds one user's account data in public fields, with a getter and setter for each: ids, display
 * data, contact bindings, login history, membership state and a current-time value. Nothing here
 * computes or checks anything, so each field holds whatever a caller last wrote. It is
 * Serializable, and every field is a String or a primitive.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

public class SensorsUserProfile implements Serializable {

    public String uid;             //用户ID
    public String head_portrait;   //用户头像
    public String nickname;        //用户昵称
    /**
     * The time fields are primitive longs, so a value that was never set reads as 0 rather than
     * null. The class gives them no unit.
     */
    public long createTime;        //创建时间
    public long lastLoginTime;     //最后登陆时间
    public String lastLoginIp;     //最后登陆IP
    public String bindMobile;      //绑定手机号
    public String bindEmail;       //绑定邮箱
    public String username;        //登陆账号
    public long vipEndTime;        //会员结束时间
    /**
     * A primitive int, so it reads as 0 when never set. No range of values is checked here.
     */
    public int user_type;          //用户类型
    public long nowTime;           //现在时间
    /**
     * Stored as given. Nothing here derives it from vipEndTime and nowTime, so the caller must
     * keep the three in step.
     */
    public boolean isVIP;          //是否会员

    public String getBindEmail() {
        return bindEmail;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getNickname() {
        return nickname;
    }

    public long getNowTime() {
        return nowTime;
    }

    public String getUid() {
        return uid;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getUsername() {
        return username;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    /**
     * This getter and setVIP follow JavaBeans boolean naming, so bean introspection sees this
     * property as VIP, not isVIP.
     */
    public boolean isVIP() {
        return isVIP;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

}
