/*
 * Holds a meal-time-slot statistics report as a list of rows, one per time slot, with diner count,
 * order count, sales, paid amount and discount.
 */
package com.cylatia.localserver.order.vo.report;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MealTimeSlotStatisticResponse {

    /**
     * 列表
     */
    public List<MealTimeSlotStatisticInfo> dataList;

    @Data
    public static class MealTimeSlotStatisticInfo {

        /**
         * 时段
         */
        public String timeSlot;

        /**
         * 用餐人数
         */
        public Integer dinnerNumber;

        /**
         * 实际就餐数
         */
        private Integer orderCount;

        /**
         * 销售额
         */
        private BigDecimal orderSaleAmount;

        /**
         * 实收额
         */
        private BigDecimal actualAmount;

        /**
         * 折扣
         */
        private BigDecimal totalDiscountAmount;

    }
}
