/*
 * Extends BaseResp with data, a list of Size entries that stays null until set.
 */
package com.bravotra.aicapture.model.http.bean;

import java.util.List;

public class SizeResp extends BaseResp {

    /**
     * 尺寸列表
     */
    public List<Size> data;

    public List<Size> getData() {
        return data;
    }

    public void setData(List<Size> data) {
        this.data = data;
    }
}
