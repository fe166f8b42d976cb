/*
 * One mutable static field; read it only after the app has set it.
 */
package lib.loginpay.common.wechat;

/**
 * WeChat settings of the app: the app id registered with the WeChat open platform, set by the
 * app at start (null until then).
 */
public class WeChatConfig {
    public static String appId;
}
