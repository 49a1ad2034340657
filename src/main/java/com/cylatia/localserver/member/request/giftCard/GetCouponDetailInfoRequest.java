/*
 * Carries the coupon number, type and organization id for a coupon detail lookup, and rejects a
 * blank coupon number.
 */
package com.cylatia.localserver.member.request.giftCard;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class GetCouponDetailInfoRequest extends BaseRequest {

    private Long orgId;
    private Integer couponType;
    private String couponNo;

    @Override
    protected void checkParams() {
        // Only the coupon number is checked, so orgId and couponType may stay null.
        if (StringUtils.isBlank(couponNo)) {
            throw new BusinessException("0101010629");
        }
    }

}
