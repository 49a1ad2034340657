/*
 * Carries the payment order number for a coupon redemption query.
 */
package com.cylatia.localserver.member.request.query;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * 卡券核销查询
 *
 */
@Data
public class CouponQueryRequest extends BaseRequest {
    /**
     * 支付订单号
     */
    private String transOrderNo;

    /**
     * The order number is the only field, so it is the only check.
     */
    @Override
    protected void checkParams() {
        // isEmpty rejects null and "", but accepts a whitespace-only number.
        if (StringUtils.isEmpty(transOrderNo)) {
            throw new BusinessException("0101010123");
        }
    }
}
