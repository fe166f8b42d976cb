/*
 * Response holding a single order, reusing OrderInfo.OrderlistBean, alongside whatever BaseResp
 * declares.
 */
package com.bravotra.aicapture.model.order;

import com.bravotra.aicapture.model.http.bean.BaseResp;

public class OrderInfoSingle extends BaseResp {
    public OrderInfo.OrderlistBean order;

    public OrderInfo.OrderlistBean getOrder() {
        return order;
    }

    public void setOrder(OrderInfo.OrderlistBean order) {
        this.order = order;
    }
}
