/*
 * Holds a sales ranking report as three lists of the same entry type, each entry having a name,
 * code, order count, quantity and amount; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class SaleTop20StatisticResponse {

    private List<SaleTop20info> dataList;

    private List<SaleTop20info> packgeDataList;

    private List<SaleTop20info> practiceDataList;

    @Data
    public static class SaleTop20info{
        /**
         * 商品名称
         */
        private String dishesName;

        /**
         * 下单笔数
         */
        private Integer orderCount = 0;

        /**
         * 销售数量
         */
        private BigDecimal saleCount = BigDecimal.ZERO;

        /**
         * 销售金额
         */
        private BigDecimal orderAmount = BigDecimal.ZERO;

        /**
         * 商品code
         */
        private String goodsAlias;




    }



}
