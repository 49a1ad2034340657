/*
 * Serializable bean for one payment entry: subject and subject group codes and names, amount and
 * remark, plus coupon codes, coupon value, type and name, and a gift item count.
 */
package com.cylatia.localserver.member.dto;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class PaymentInfoDto implements Serializable {

    private String subjectCode;

    private String subjectName;

    private BigDecimal payAmount;

    private String payRemark;

    private String paySubjectGroupName;

    private String paySubjectGroupCode;

    private String couponCodes;

    private BigDecimal couponValue;

    private Integer giftItemCount;

    private String couponType;

    private String couponName;

}
