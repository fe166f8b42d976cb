/*
 * Adds tab and page_size to the base request fields and signs all five in buildDataSign.
 */
package com.bravotra.aicapture.model.http.bean;

import app.common.base.core.util.AppUtils2;

import java.util.HashMap;

/**
 * <b>desc</b>: 规格列表接口的请求参数
 */
public class SizeRequestBean extends RequestBean {

    /**
     * 分类型
     */
    public int tab;
    /**
     * 每页条数
     */
    public int page_size;


    /**
     * Call after setTab and setPage_size. Both ints default to 0, and that 0 is what gets signed
     * if a setter is skipped.
     */
    public void buildDataSign() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productinfo", productinfo);
        map.put("deviceid", deviceid);
        map.put("timestamp", timestamp);
        map.put("tab", tab);
        map.put("page_size", page_size);
        //关键步骤
        String sortJson = AppUtils2.toSortedJson(map);
        datasign = AppUtils2.makeSign(sortJson);
    }

    /**
     * 分类型
     */
    public void setTab(int tab) {
        this.tab = tab;
    }

    /**
     * 每页条数
     */
    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }



}
