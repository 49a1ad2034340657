/*
 * Plain data holder for a gift coupon's ids, validity times, sending organization, gift type and
 * face value, with Lombok-generated accessors.
 */
package com.cylatia.localserver.member.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class CustomerGiftVo {

    private Long couponId;
    private String couponNo;
    private Long giftId;
    private String giftName;
    private Long effectTime;
    private Long validUntilDate;
    private Long sendOrgId;
    private String sendOrgName;
    private Integer giftType;
    private String giftTypeName;
    private BigDecimal giftFaceValue;
    /**
     * Starts at 1 for each new instance unless the setter changes it.
     */
    private Integer count=1;

}
