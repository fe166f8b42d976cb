/*
 * A plain holder with public fields and no logic, where every field stays null until the caller
 * sets it.
 */
package sdk.security.device.apdid.model;

import java.util.Map;

/**
 * 设备标识上报请求: the device's current ids and tokens and its collected device data.
 */
public class ApdidRequest {
    public String os;
    public String rpcVersion;
    public String apdid;
    public String apdidToken;
    public String umidToken;
    public String dynamicKey;
    public Map<String, String> deviceData;
}
