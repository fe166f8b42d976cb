package com.bravotra.aicapture.model.http.bean;

import app.common.base.core.util.AppUtils2;
import app.core.common.local.misc.util.SingletonHolder;

/**
 * <b>desc</b>:基类
 */
public class RequestBean {

    /**
     * 产品签名
     */
    public String productinfo = Product.PRODUCT_INFO;
    /**
     * 设备id
     */
    public String deviceid = SingletonHolder.getInstance().deviceId;
    /**
     * 当前时间戳
     */
    public long timestamp = AppUtils2.getTimestamp();
    /**
     * 数据验证签名摘要(用于校验请求数据的正确性)
     */
    public String datasign;

}
