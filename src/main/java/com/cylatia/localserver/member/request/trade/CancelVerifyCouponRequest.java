/*
 * Carries the group id, order number and coupon ids used to reverse a coupon verification.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 核券冲正
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class CancelVerifyCouponRequest extends BaseRequest {

    private Long groupId;
    private String orderNo;
    private List<Long> couponIdList;

    /**
     * Accepts any field values, including nulls and an empty coupon list.
     */
    @Override
    protected void checkParams() {
    }
}
