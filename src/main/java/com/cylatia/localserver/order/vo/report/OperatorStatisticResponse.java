/*
 * Holds per-operator summary rows in one list. Each row starts at zero orders, a zero amount and a
 * "100%" share until set.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class OperatorStatisticResponse {

    // 操作员汇总信息
    private List<OperatorStatisticInfo> dataList;


    /**
     * operatorName alone has no default and stays null. The share is kept as preformatted text,
     * not a number.
     */
    @Data
    public static class OperatorStatisticInfo {
        // 操作员
        private String operatorName;
        // 单数
        private Integer orderCount = 0;
        // 实收
        private BigDecimal actualOrderAmount = BigDecimal.ZERO;
        // 占比
        private String orderAmountPercentage = "100%";
    }
}
