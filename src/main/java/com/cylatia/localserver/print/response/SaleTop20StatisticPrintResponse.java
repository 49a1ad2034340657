/*
 * Three lists of sale-ranking rows, for goods, packages and practices, each row with name, alias,
 * order count, quantity and amount.
 */
package com.cylatia.localserver.print.response;

import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

@Data
@ToString
public class SaleTop20StatisticPrintResponse {

    /**
     * 商品销量统计
     */
    private List<SaleTop20info> dataList;

    /**
     * 套餐销量统计
     */
    private List<SaleTop20info> packgeDataList;

    /**
     * 做法销量统计
     */
    private List<SaleTop20info> practiceDataList;

    /**
     * Counts and amounts start at zero, but dishesName and goodsAlias start null.
     */
    @Data
    @ToString
    public static class SaleTop20info {
        private String dishesName;
        private Integer orderCount = 0;
        private BigDecimal saleCount = BigDecimal.ZERO;
        private BigDecimal orderAmount = BigDecimal.ZERO;
        private String goodsAlias;
    }
}
