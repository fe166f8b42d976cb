/*
 * Stands in for Alipay's device-fingerprint RPC interfaces (com.alipay.tscenter.biz.rpc), which
 * can't be had here: a device data report.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportRequest {
    public String os;
    public String rpcVersion;
    public String bizType;
    public Map<String, String> bizData;
    public Map<String, String> deviceData;
}
