/*
 * Bundles the inputs for looking up a member's usable gifts (member, gift IDs, coupon numbers,
 * trade order number, group and already-checked coupon IDs), with Lombok-generated accessors.
 */
package com.cylatia.localserver.promotion.dto;

import java.util.List;

import lombok.Data;

@Data
public class QueryAvailableCustomerGiftListDto {


    /**
     *  会员ID
     */
    private Long customerId;

    /**
     * 礼品ID列表
     */
    private List<Long> giftIdList;

    /**
     * 优惠券号列表
     */
    private List<String> couponNoList;

    /**
     * 交易订单号
     */
    private String transOrderNo;

    /**
     * 组别ID
     */
    private Long groupId;

    /**
     * 已校验优惠券ID列表
     */
    private List<Long> verifiedCouponIdList;
}
