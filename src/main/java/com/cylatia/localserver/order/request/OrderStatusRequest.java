/*
 * Status query request with no fields of its own; its empty checkParams accepts every input.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

/**
 * 查询订单状态request
 */
public class OrderStatusRequest extends BaseRequest {
    @Override
    protected void checkParams() {
    }
}
