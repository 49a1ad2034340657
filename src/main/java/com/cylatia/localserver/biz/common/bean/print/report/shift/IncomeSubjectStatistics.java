package com.cylatia.localserver.biz.common.bean.print.report.shift;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 交班表-收入科目统计数据
 */
@Data
public class IncomeSubjectStatistics implements Serializable {

    /**
     * 收入科目名称
     */
    private String subjectName = "";

    /**
     * 收入金额
     */
    private BigDecimal totalActualAmount = BigDecimal.ZERO;
}
