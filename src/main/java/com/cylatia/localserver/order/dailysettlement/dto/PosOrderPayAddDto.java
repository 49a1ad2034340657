/*
 * Holds one payment record of a POS order as a mutable bean; @Data generates the getters, setters,
 * equals, hashCode and toString, and no field has a default, so every field starts null.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Generated equals and hashCode compare every field, and BigDecimal equality also checks scale, so
 * amounts 1.0 and 1.00 make two otherwise identical instances unequal.
 */
@Data
public class PosOrderPayAddDto {
    private Long payId;
    private Integer type;
    private String payBusinessNo;
    private String payOrderNo;
    private Integer payStatus;
    private String paySuccessChannelTransNo;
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
    private BigDecimal overAmount;//找零金额
    private BigDecimal platformSubsidy;
    private BigDecimal commercialSubsidy;
    private BigDecimal actualReceiptAmount;//实收金额
    private BigDecimal payDiscountAmount;
    private String memberCardId;
    private String memberCardNo;
    private String promotionDetail;
    private String payRemark;
    private String onAccountCode;
    private Integer orderPass;
    //退款支付时的支付单号
    private String refundPayOrderNo;
    private String relationPayOrderId;

    private Integer payIndex;
    /**
     * Being a Long rather than a primitive long, this stays null until set instead of defaulting
     * to zero.
     */
    private Long paySuccessTime;
}
