/*
 * Extends BaseResponse with a nested basicinfo object, which Gson leaves null when the answer
 * lacks it, so check isSuccess and null before reading birthday or gender.
 */
package com.bravotra.loginandpaylib.entity.response;

/**
 * Response for membasicinfo: the user's basic profile (birthday and gender).
 */
public class PersonalInfo extends BaseResponse {

    public BasicInfo basicinfo;

    public BasicInfo getBasicinfo() {
        return basicinfo;
    }

    public static class BasicInfo {
        public String birthday;
        public int gender;

        public String getBirthday() {
            return birthday;
        }

        public int getGender() {
            return gender;
        }
    }
}
