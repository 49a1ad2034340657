/*
 * Holds an income-subject statistics report as a list of rows, one per subject, with amounts,
 * quantity, discount and paid-amount share.
 */
package com.cylatia.localserver.order.vo.report;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class IncomeSubjectStatisticResponse {

    private List<IncomeSubjectInfo> dataList;

    /**
     * The row percentage is text preset to "0%", so rows whose share is never set still show a
     * value.
     */
    @Data
    public static class IncomeSubjectInfo {

        /**
         * 收入科目名称
         */
        private String subjectName;

        /**
         * 销售额（菜品售价）
         */
        private BigDecimal orderAmount;

        /**
         * 实收金额（支付金额）
         */
        private BigDecimal actualAmount;

        /**
         * 实收金额占比
         */
        private String actualAmountPercentage = "0%";

        /**
         * 菜品数量
         */
        private BigDecimal goodsQty;

        /**
         * 折扣
         */
        private BigDecimal totalDiscountAmount;

    }
}
