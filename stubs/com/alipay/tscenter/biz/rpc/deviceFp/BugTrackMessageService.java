/*
 * Stands in for Alipay's device-fingerprint RPC interfaces (com.alipay.tscenter.biz.rpc), which
 * can't be had here: the log collection service.
 */
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {

    /** Sends collected log text; answers a JSON object with a boolean "success". */
    String logCollect(String data);
}
