/*
 * Holds a response made of a code, a message and a nested UserInfo record, each in public fields
 * with plain getters and setters. UserInfo carries account and login fields and a list of Vip
 * entries; each entry is an id with an auth_type and an auth_value. Nothing is checked or derived:
 * unset ints read 0 and unset objects read null.
 */
package com.hd.rectificationlib.model;

import java.util.List;

public class UserInfoApi {

    public int code;
    public String message;
    public UserInfo userinfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * A static nested class, so it can be created without an enclosing UserInfoApi instance.
     */
    public static class UserInfo {

        public int uid;
        public String username;
        public int accounttype;
        public String bindmobile;
        public String bindemail;
        public String nickname;
        public String head_portrait;
        /**
         * This and the other time fields are plain ints, so each holds at most 2,147,483,647.
         */
        public int lastlogintime;
        public String lastloginip;
        public int ispwd;
        public String usertoken;
        public int nowtime;
        public int createtime;
        /**
         * Null until it is set; getVip returns this same list, so changes made through the getter
         * change this record.
         */
        public List<Vip> vip;

        public int getAccounttype() {
            return accounttype;
        }

        public String getBindemail() {
            return bindemail;
        }

        public String getBindmobile() {
            return bindmobile;
        }

        public int getCreatetime() {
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

        public int getLastlogintime() {
            return lastlogintime;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNowtime() {
            return nowtime;
        }

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getUsertoken() {
            return usertoken;
        }

        public List<Vip> getVip() {
            return vip;
        }

        public void setAccounttype(int accounttype) {
            this.accounttype = accounttype;
        }

        public void setBindemail(String bindemail) {
            this.bindemail = bindemail;
        }

        public void setBindmobile(String bindmobile) {
            this.bindmobile = bindmobile;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public void setHead_portrait(String head_portrait) {
            this.head_portrait = head_portrait;
        }

        public void setIspwd(int ispwd) {
            this.ispwd = ispwd;
        }

        public void setLastloginip(String lastloginip) {
            this.lastloginip = lastloginip;
        }

        public void setLastlogintime(int lastlogintime) {
            this.lastlogintime = lastlogintime;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNowtime(int nowtime) {
            this.nowtime = nowtime;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUsertoken(String usertoken) {
            this.usertoken = usertoken;
        }

        public void setVip(List<Vip> vip) {
            this.vip = vip;
        }
    }

    /**
     * Unlike UserInfo, this is an inner class rather than a static one, so creating it needs an
     * enclosing UserInfoApi instance, e.g. api.new Vip().
     */
    public  class Vip {

        public int id;
        public int auth_type;
        public int auth_value;

        public int getAuth_type() {
            return auth_type;
        }

        public int getAuth_value() {
            return auth_value;
        }

        public int getId() {
            return id;
        }

        public void setAuth_type(int auth_type) {
            this.auth_type = auth_type;
        }

        public void setAuth_value(int auth_value) {
            this.auth_value = auth_value;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
