/*
 * Holds one payment record of an order as a plain data carrier with no logic of its own; Lombok's
 * @Data supplies getters, setters, toString, equals and hashCode for every field below.
 */
package com.cylatia.localserver.member.dto;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderPayDto extends BaseDto {
    /**
     * Every field uses a wrapper type, so each starts as null, and null means never set rather
     * than zero.
     */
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
     * Amounts and rates are BigDecimal so decimal values stay exact; compare them with compareTo,
     * because equals also checks scale, making 1.0 and 1.00 unequal.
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
     * Creation and update times are stored as Long numbers, not date objects.
     */
    private Long createTime;
    private String updateBy;
    private Long updateTime;

}
