/*
 * Carries the coupon code for verifying a coupon by hand.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * 手动核券
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class HandVerifyCouponRequest extends BaseRequest {

    private String couponCode;

    @Override
    protected void checkParams() {
        // isBlank also rejects whitespace-only codes such as "  ", not just null or empty.
        if (StringUtils.isBlank(couponCode)) {
            throw new BusinessException("0101010921");
        }
    }
}
