/*
 * Receives the oaid string on success; no failure method is declared.
 */
package com.bravotra.loginandpaylib.listener;

public interface OnGetOaidListener {
    void success(String oaid);
}
