/*
 * Holds meal-time-slot statistics for printing as a list of rows, one per time slot, with diner
 * count, order count, order amount and actual turnover.
 */
package com.cylatia.localserver.print.response;

import java.math.BigDecimal;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@Setter
@EqualsAndHashCode
public class MealTimeSlotStatisticPrintResponse {

    /** 就餐时段统计数据 */
    public List<MealTimeSlotStatisticInfo> dataList;

    /**
     * timeSlot and dinnerNumber are public, so they can be read or written directly as well as
     * through the Lombok accessors.
     */
    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class MealTimeSlotStatisticInfo {

        /** 时段 */
        public String timeSlot;

        /** 就餐人次 */
        public Integer dinnerNumber;

        /** 订单数 */
        private Integer orderCount;

        /** 订单金额 */
        private BigDecimal orderSaleAmount;

        /** 实际成交额 */
        private BigDecimal actualAmount;
    }
}
