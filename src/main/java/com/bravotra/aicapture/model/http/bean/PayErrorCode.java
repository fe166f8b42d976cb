/*
 * Integer result codes for payment: 1 means success and -1 means failure.
 */
package com.bravotra.aicapture.model.http.bean;

public class PayErrorCode {
    public static final int SUCCESS = 1;
    public static final int FAILED = -1;
}
