package com.cylatia.localserver.order.vo.report.view;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 挂单定金收银渠道收益
 */
@Data
public class CashPledgeIncomeEntity {
    /**
     * 支付方式
     */
    private String paySubjectName;
    /**
     * 交易单数
     */
    private Integer count;
    /**
     * 交易金额
     */
    private BigDecimal cashAmount;
}
