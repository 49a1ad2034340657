package com.cylatia.localserver.order.vo.report.view;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * 生意各项总计收益
 */
@Data
@NoArgsConstructor
public class BusinessIncomeSummeryViewResponse {

    /**
     * 生意总收益
     */
    private BigDecimal businessAmount;

    /**
     * 会员充值总收益
     */
    private BigDecimal memberAmount;

    /**
     * 挂单消费者总收益
     */
    private BigDecimal holdConsumerAmount;

    /**
     * 挂单定金总收益
     */
    private BigDecimal cashPledgeAmount;

    /**
     * 网络外卖总收益
     */
    private BigDecimal benefitAmount;

}
