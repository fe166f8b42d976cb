/*
 * A plain holder for the server's answer: success starts false and every string except apseDegrade
 * starts null.
 */
package sdk.security.device.apdid.model;

/**
 * 设备标识上报结果: the ids and switches the server handed back.
 */
public class ApdidResult {
    public boolean success;
    public String resultCode;
    public String apdid;
    public String apdidToken;
    public String dynamicKey;
    public String timeInterval;
    public String webrtcUrl;
    public String drmSwitch;
    public String drmFirst;
    public String drmThird;
    /** "0" unless the server asks to degrade. */
    public String apseDegrade = "0";
}
