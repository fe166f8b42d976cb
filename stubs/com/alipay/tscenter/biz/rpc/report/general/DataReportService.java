/*
 * Stands in for Alipay's device-fingerprint RPC interfaces (com.alipay.tscenter.biz.rpc), which
 * can't be had here: the device data report service.
 */
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReportService {

    DataReportResult reportData(DataReportRequest request);
}
