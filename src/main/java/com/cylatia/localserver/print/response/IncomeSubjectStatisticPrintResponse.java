/*
 * Holds revenue-subject statistics for printing as a list of rows, one per subject, with
 * receivable and received amounts, quantity and the received share.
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
public class IncomeSubjectStatisticPrintResponse {

    /** 营收科目统计数据 */
    private List<IncomeSubjectInfo> dataList;

    /**
     * The received share is a preformatted string that stays "0%" until it is set.
     */
    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class IncomeSubjectInfo {

        /** 科目名称 */
        private String subjectName;

        /** 应收金额 */
        private BigDecimal orderAmount;

        /** 实收金额 */
        private BigDecimal actualAmount;

        /** 实收占比 */
        private String actualAmountPercentage = "0%";

        /** 数量 */
        private BigDecimal goodsQty;
    }
}
