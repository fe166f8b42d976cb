/*
 * Stands in for an internal class of the Alipay SDK (com.alipay.sdk.m.x.e, a page of its web
 * cashier), which can't be had here; only its type is used.
 */
package com.alipay.sdk.m.x;

public class e {
}
