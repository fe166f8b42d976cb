/*
 * Delivers a PersonalInfo, the same type LoginApi.personalInfo returns.
 */
package com.bravotra.loginandpaylib.listener;

import com.bravotra.loginandpaylib.entity.response.PersonalInfo;

public interface OnPersonalInfoListener {
    void onPersonalInfo(PersonalInfo personalInfo);
}
