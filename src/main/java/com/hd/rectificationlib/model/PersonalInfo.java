/*
 * Gson fills these public fields by name from the response JSON. UserRepository compares code with
 * its CODE_SUCCESS and passes basicinfo on only when both match. Before that it replaces a missing
 * birthday with an empty string.
 */
package com.hd.rectificationlib.model;

/**
 * Response of membasicinfo: a status code, a message and the user's basic profile (birthday and
 * gender); basicinfo is null when the call fails or nothing has been set yet.
 */
public class PersonalInfo {

    public int code;
    public String message;
    public BasicInfo basicinfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public BasicInfo getBasicinfo() {
        return basicinfo;
    }

    public void setBasicinfo(BasicInfo basicinfo) {
        this.basicinfo = basicinfo;
    }

    /**
     * A gender absent from the JSON keeps the int default 0, outside the 1/2 coding.
     */
    public static class BasicInfo {
        /**
         * yyyy-MM-dd
         */
        public String birthday;
        /**
         * 1 男, 2 女
         */
        public int gender;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }
}
