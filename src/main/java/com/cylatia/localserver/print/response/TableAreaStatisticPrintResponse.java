/*
 * Carries per-area report rows, each with an area name, diner count, order count, order amount and
 * that amount's share.
 */
package com.cylatia.localserver.print.response;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class TableAreaStatisticPrintResponse {

    /**
     * 区域统计数据
     */
    private List<TableAreaStatisticInfo> dataList;

    /**
     * The defaults let an unfilled row print as zeros with a "100%" share. The share is a
     * preformatted string, not a number.
     */
    @Data
    public static class TableAreaStatisticInfo{

        /**
         * 区域名称
         */
        private String area;

        /**
         * 人数
         */
        private Integer dinnersNumber = 0;

        /**
         * 订单量
         */
        private Integer orderCount = 0;

        /**
         * 订单金额
         */
        private BigDecimal actualOrderAmount = BigDecimal.ZERO;

        /**
         * 订单金额占比
         */
        private String orderAmountPercentage = "100%";
    }
}
