/*
 * Holds business report totals and averages for a view, with Lombok's @Data generating accessors.
 * Every field except overRate and headRate starts at zero, so unset totals read as zero rather
 * than null.
 */
package com.cylatia.localserver.order.vo.report.view;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class BusinessViewResponse {
    private BigDecimal totalFlowingAmount = BigDecimal.ZERO;
    private BigDecimal totalDiscountAmount = BigDecimal.ZERO;
    /**
     * The discount share is kept as ready-formatted text with a percent sign.
     */
    private String totalDiscountAmountPercent = "0%";
    private BigDecimal totalActualAmount = BigDecimal.ZERO;
    /**
     * Each Integer count starts at 0, which is BigDecimal.ZERO.intValue().
     */
    private Integer yjzBillCount = BigDecimal.ZERO.intValue();
    private Integer ytdBillCount = BigDecimal.ZERO.intValue();
    private Integer effectiveBillCount = BigDecimal.ZERO.intValue();
    private Integer orderCount = BigDecimal.ZERO.intValue();
    private Integer  dinersCount= BigDecimal.ZERO.intValue();
    private BigDecimal orderAvgAmount  = BigDecimal.ZERO;
    private BigDecimal dinersAvgAmount = BigDecimal.ZERO;
    private BigDecimal actualReceiptPerCapitaAmount = BigDecimal.ZERO;
    private BigDecimal actualAmountOrderAvg = BigDecimal.ZERO;
    /**
     * These two rates have no default and stay null until set.
     */
    private String overRate;
    private String headRate;
    /**
     * Although it is a count, it is held as a BigDecimal.
     */
    private BigDecimal refundedCount = BigDecimal.ZERO;
    private BigDecimal refundedTotalAmount = BigDecimal.ZERO;
}
