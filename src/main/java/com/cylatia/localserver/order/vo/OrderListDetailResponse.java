/*
 * Holds one row of an order list as a flat bean, with Lombok generating getters, setters, a
 * no-argument constructor and a constructor taking every field in declaration order. Through the
 * no-argument constructor, text fields start empty, amounts start at zero and counters start at 0,
 * while tableId, extOrderNo and revCheckoutCount stay null.
 */
package com.cylatia.localserver.order.vo;

import com.cylatia.localserver.common.enums.YesNoEnum;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class OrderListDetailResponse{
    private String orderNo = "";

    private String billNo = "";

    private Integer isUploaded = 0;

    private String uploadFailReason = "";

    private Long tableId;

    private String tableName = "";

    private Integer dinnersNumber = 0;

    private String orderCreateTime = "";

    private String checkoutTime = "";

    private String workDate = "";

    private String classes = "";

    private BigDecimal orderTotalAmount = BigDecimal.ZERO;

    private BigDecimal orderDiscountAmount = BigDecimal.ZERO;

    private BigDecimal actualReceiptAmount = BigDecimal.ZERO;

    private String platformType = "";

    private String businessType = "";

    private String orderType = "";

    private String orderStatus = "";

    private String memberName = "";

    private String openTableName = "";

    private String operatorName = "";

    private String waiterNames = "";

    private Integer isTest = 0;

    private String extOrderNo;

    private String timeName = "";

    private Integer printCount = 0;

    /**
     * The default comes from the code of YesNoEnum.NO rather than a literal, so it follows
     * whatever that enum defines as "no".
     */
    private Integer isExistRefundOrder = YesNoEnum.NO.getCode();

    private Integer revCheckoutCount;

    private String payDetails = "";

}
