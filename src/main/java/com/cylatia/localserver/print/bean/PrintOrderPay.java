/*
 * Carries one payment entry for an order, with its amount, points, pay subject and group,
 * promotion, member card and flags. Lombok @Data generates its accessors, equals, hashCode and
 * toString, and the class can be serialized.
 */
package com.cylatia.localserver.print.bean;

import com.cylatia.localserver.common.enums.YesNoEnum;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class PrintOrderPay implements Serializable {
    private Long id;
    private String orderNo;
    private BigDecimal payAmount;
    private BigDecimal point;
    private String paySubjectGroupName;
    private String paySubjectGroupCode;
    private Long promotionId;
    private String promotionName;
    private String paySubjectCode;
    private String paySubjectName;
    private BigDecimal actualReceiptAmount;
    private String memberCardId;
    private String memberCardNo;
    private Integer giftItemCount;
    private Long payId;
    private Integer orderPass;
    /**
     * A new instance starts with the amount-hiding flag set to the NO code of YesNoEnum and the
     * real-payment flag set to its YES code, until a setter changes them.
     */
    private Integer isNonShowAmount = YesNoEnum.NO.getCode();
    private Integer isRealPay = YesNoEnum.YES.getCode();
    private Integer isBilling;
    private Integer isJoinReceived;

}
