/*
 * Per-pay-type rows of bill and coupon counts with paid and discount totals, for printing.
 */
package com.cylatia.localserver.print.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

@Data
@ToString
public class PromotionCategoryPrintStatisticResponse {

    private List<PromotionCategoryInfo> dataList;

    /**
     * All-args construction takes the six fields in declaration order; no-args keeps the defaults
     * below.
     */
    @Data
    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    public static class PromotionCategoryInfo {
        private String payTypeName = "";
        /**
         * BigDecimal.ZERO.intValue() is 0, the same start as couponsCount.
         */
        private Integer payBillCount = BigDecimal.ZERO.intValue();
        private Integer couponsCount = 0;
        private BigDecimal totalPayActualAmount = BigDecimal.ZERO;
        private BigDecimal totalDiscountAmount = BigDecimal.ZERO;
        private Boolean isBold = false;
    }
}
