/*
 * Serializable holder for the identifiers of one coupon query (customer, coupons, order and
 * organization), with accessors generated by Lombok @Data.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class QueryAvailableCouponBo implements Serializable {

    private Long groupId;

    private Long customerId;

    /**
     * 库存id
     */
    private List<Long> giftIdList;

    /**
     * Coupons referenced by their string numbers, kept apart from the numeric ids in giftIdList.
     */
    private List<String> couponNoList;

    /**
     * 交易单号
     */
    private String transOrderNo;

    /**
     * 已核销的券id
     */
    private List<Long> verifiedCouponIdList;

    /**
     * 下单组织id
     */
    private Long orgId;

}
