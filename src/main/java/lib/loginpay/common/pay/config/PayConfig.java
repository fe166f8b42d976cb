/*
 * Holds one mutable static flag, which stays true unless code changes it at runtime.
 */
package lib.loginpay.common.pay.config;

/**
 * Pay settings of the app. localPay true means the app's own screens handle the WeChat pay
 * result (WXPayEntryActivity posts it on the bus); false hands it to the login and pay library.
 */
public class PayConfig {
    public static boolean localPay = true;
}
