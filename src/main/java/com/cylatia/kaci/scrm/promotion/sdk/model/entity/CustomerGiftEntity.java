/*
 * Holds one serializable record of customer, coupon, gift, usage, transaction and sale fields with
 * no logic of its own; Lombok generates its accessors, equals, hashCode and toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * The generated equals compares every field, so two records match only when all fields, nulls
 * included, are equal; BigDecimal equality also counts scale, so 1.0 and 1.00 differ.
 */
@Data
public class CustomerGiftEntity implements Serializable {

    /**
     * Every field is a wrapper type, so any may be null when unset, and unboxing it into a
     * primitive then throws NullPointerException.
     */
    private Long groupId;

    private String groupName;

    private Long customerId;

    private String customerName;

    private Long cardId;

    private Long couponId;

    private String couponNo;

    private Long marketingId;

    private String marketingName;

    private Long marketingDetailId;

    private Integer getWay;

    private String getRemark;

    private Long giftId;

    private String giftName;

    private Integer giftType;

    /**
     * BigDecimal keeps amounts exact where double would round.
     */
    private BigDecimal giftFaceValue;

    private BigDecimal giftRealValue;

    /**
     * Times are plain Long values; this class fixes no unit, so callers must agree on one.
     */
    private Long effectTime;

    private Long validUntilDate;

    private String usableScene;

    private Integer isHolidaysUsing;

    private String usingTimeType;

    private Integer isOfflineCanUsing;

    private Integer cashLimitType;

    private BigDecimal cashLimitValue;

    private Long cardTransId;

    private Long usingCardId;

    private Long usingTime;

    private Long usingOrgId;

    private String usingOrgName;

    private String usingRemark;

    private Long useCardLevelId;

    private Long sendOrgId;

    private String sendOrgName;

    private Integer recyclable;

    private Integer recyclableTimes;

    private Long transId;

    private String transName;

    private String transOrderId;

    private BigDecimal moneyPayValue;

    private BigDecimal givePayValue;

    private BigDecimal pointPayValue;

    private BigDecimal cashPayValue;

    private String usingOrderNo;

    private Integer couponStatus;

    private Integer transStatus;

    private String couponPwd;

    private String groupTempPwd;

    private Long timeMillis;

    private Long batchId;

    private String batchNo;

    private BigDecimal price;

    private String seller;

    private Long sellTime;

    private String payWayCode;

    private String payWayName;

    private String operateRemark;

    private Long rechargeToCardId;

    private String rechargeToCardNo;

    private Long rechargeTime;

    /**
     * Integer flags like this accept any number; nothing here limits them to set codes.
     */
    private Integer isNeedCustomerInfo;

    private String giftImg;

    private String usingTableBrand;


}
