/*
 * Stands in for Alipay's device-fingerprint RPC interfaces (com.alipay.tscenter.biz.rpc), which
 * can't be had here: the answer to a device data report.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportResult {
    public boolean success;
    public String resultCode;
    public Map<String, String> resultData;
}
