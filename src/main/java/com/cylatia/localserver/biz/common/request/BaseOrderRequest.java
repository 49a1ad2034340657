/*
 * Request that identifies an order by its order number, its external order number, or both.
 */
package com.cylatia.localserver.biz.common.request;

import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;

@Data
public class BaseOrderRequest extends BaseRequest {

    private String orderNo;
    private String extOrderNo;

    public BaseOrderRequest(String orderNo, String extOrderNo) {
        this.orderNo = orderNo;
        this.extOrderNo = extOrderNo;
    }

    public BaseOrderRequest() {
    }

    /**
     * Replaces the parent's client-type, version and header checks with nothing, so check() runs
     * only checkParams and afterCheck.
     */
    @Override
    protected void beforeCheck() {

    }

    @Override
    protected void checkParams() {
        // Passes when at least one number is non-null; an empty string still counts as set.
        if (Objects.isNull(orderNo) && Objects.isNull(extOrderNo)) {
            throw new BusinessException("0101010123");
        }
    }


}
