/*
 * Holds one payment record of a takeout order as a flat data carrier; Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString, so the class has no logic of its own.
 */
package com.cylatia.localserver.takeout.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Every field uses a wrapper type, so an unset value stays null rather than defaulting to zero,
 * and the generated equals treats null and zero as different.
 */
@Data
public class OrderPayQueryVo {
    private Long payId;

    private Long groupId;

    private String groupName;

    private Long orgId;

    private String orgName;

    private String orderNo;

    private Integer type;

    private Integer orderPass;

    private String payBusinessNo;

    private String payOrderNo;

    private Integer payStatus;

    private String refundPayOrderNo;

    private String relationPayOrderId;

    private String paySuccessChannelTransNo;

    /**
     * The generated equals relies on BigDecimal.equals, which also compares scale, so 1.0 and 1.00
     * make otherwise equal objects unequal.
     */
    private BigDecimal payAmount;

    private BigDecimal point;

    private BigDecimal paySubjectRate;

    private BigDecimal rateAmount;

    private BigDecimal invoiceAmount;

    private String paySubjectGroupName;

    private String paySubjectGroupCode;

    private String paySubjectCode;

    private String paySubjectName;

    private Integer payMedia;

    private String payExtend;

    private String promotionType;

    private Long promotionId;

    private String promotionName;

    private Integer isJoinReceived;

    private Integer isIncludeScore;

    private Integer isBilling;

    private Integer crmChannelId;

    private String couponCodes;

    private BigDecimal debitAmountGiftTotal;

    private Integer giftItemCount;

    private BigDecimal overAmount;

    private BigDecimal platformSubsidy;

    private BigDecimal commercialSubsidy;

    private BigDecimal actualReceiptAmount;

    private BigDecimal payDiscountAmount;

    private String memberCardId;

    private String memberCardNo;

    private String promotionDetail;

    private String payRemark;

    private String onAccountCode;

    private String createBy;

    /**
     * Times are held as plain Long numbers, so callers must do any date conversion.
     */
    private Long createTime;

    private String updateBy;

    private Long updateTime;

    private Long paySuccessTime;
}
