/*
 * Login callback: either a result with LoginType and success flag, or a cancellation.
 */
package com.bravotra.loginandpaylib.listener;

import com.bravotra.loginandpaylib.config.LoginType;

public interface OnLoginListener {
    void onLoginResult(LoginType type, Boolean success);

    /**
     * 用户主动取消登录
     */
    void onCancel(LoginType type);
}
