/*
 * Third-party login outcome: success carries openId and accessToken; failure and cancel carry
 * nothing.
 */
package com.bravotra.loginandpaylib.listener;

public interface OnThirdLoginListener {
    void onSuccess(String openId, String accessToken);

    void onFailed();

    void onCancel();
}
