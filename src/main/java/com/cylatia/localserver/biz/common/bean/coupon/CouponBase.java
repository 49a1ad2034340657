/*
 * Serializable data record for one issued coupon: its holder, the marketing activity it came from,
 * the gift it grants, its validity window, the sending and using organizations, its status and its
 * order numbers. Lombok generates all accessors plus equals, hashCode and toString, so the fields
 * carry no logic of their own.
 */
package com.cylatia.localserver.biz.common.bean.coupon;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class CouponBase implements Serializable {

    private Long groupId;
    private Long customerId;
    private String customerName;
    private Long couponId;
    private String couponNo;
    private Long marketingId;
    private Integer marketingType;
    private String marketingName;
    private Long marketingDetailId;
    private Integer getWay;
    private String getWayName;
    private String getRemark;

    private Long giftId;  // 权益ID
    private String giftName; // 权益名称
    private Integer giftType; // 权益类型
    private String giftTypeName; // 权益类型名称

    private Long effectTime; // 开始生效时间
    private Long validUntilDate; // 结束生效时间

    private Long sendOrgId;
    private String sendOrgName;
    private Long usingTime;
    private Long usingOrgId;
    private String usingOrgName;

    private Integer couponStatus;// 优惠券的状态
    private String couponStatusName;// 优惠券的状态名称
    private Long createTime;

    private String customerPhone;
    /**
     * The Lombok-generated equals compares these with BigDecimal.equals, which also checks scale,
     * so 5.0 and 5.00 count as different.
     */
    private BigDecimal giftFaceValue;
    private BigDecimal giftRealValue;
    private String transOrderNo;
    private String usingOrderNo;
}
