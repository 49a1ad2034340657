/*
 * Report payload of rows per payment type, each with bill count, coupon redemptions, received and
 * discount totals, and a flag for the total row.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.List;

@NoArgsConstructor
@Data
public class PromotionCategoryStatisticResponse {

    private List<PromotionCategoryInfo> dataList;


    /**
     * The field defaults apply only with the no-argument constructor; the all-arguments
     * constructor assigns every field exactly as passed.
     */
    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class PromotionCategoryInfo {

        // 支付方式
        private String payTypeName = "";

        // 支付笔数
        private Integer payBillCount = BigDecimal.ZERO.intValue();

        // 优惠券核销量
        private Integer couponsCount = 0;

        // 实收金额
        private BigDecimal totalPayActualAmount = BigDecimal.ZERO;

        // 优惠券优惠金额
        private BigDecimal totalDiscountAmount = BigDecimal.ZERO;

        //合计 行加粗
        private Boolean isBold = false;

    }
}
