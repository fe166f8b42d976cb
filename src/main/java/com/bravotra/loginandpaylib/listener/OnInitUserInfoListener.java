/*
 * Reports only whether user-info initialisation succeeded or failed, with no data.
 */
package com.bravotra.loginandpaylib.listener;

public interface OnInitUserInfoListener {
    void success();


    void failed();
}
