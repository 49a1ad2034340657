/*
 * Response body for per-category sales statistics: a list of rows with each category's sales
 * count, receivable and received amounts, and its share of received revenue as text.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 类别统计
 */
@Data
public class CategoryClassStatisticResponse {

    private List<CategoryClassInfo> dataList;

    /**
     * Every field starts as a blank name, zero amounts or "0%", so an unfilled row reads as blank
     * or zero rather than null.
     */
    @Data
    public static class CategoryClassInfo {
        // 品类名称
        private String categoryName = " ";
        // 销量
        private BigDecimal saleCount = BigDecimal.ZERO;
        // 应收
        private BigDecimal orderAmount = BigDecimal.ZERO;
        // 实收
        private BigDecimal actualOrderAmount = BigDecimal.ZERO;
        // 实收占比
        private String orderActualAmountPercentage = "0%";
    }
}
