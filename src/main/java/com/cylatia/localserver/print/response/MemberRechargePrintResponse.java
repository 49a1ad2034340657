/*
 * Carries member recharge totals for printing as four lists that share one row type. There is an
 * income list and a refund list grouped by payment method, and an income list and a refund list
 * grouped by member card type.
 */
package com.cylatia.localserver.print.response;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MemberRechargePrintResponse {

    /**
     * 按照收款支付方式进行聚合
     */
    private List<RechargePackageDetail> incomePaySubjectDetailList;

    /**
     * Refund rows, grouped by payment method like the income list above.
     */
    private List<RechargePackageDetail> refundPaySubjectDetailList;

    /**
     * 按照会员卡种进行聚合
     */
    private List<RechargePackageDetail> incomeRechargeDetailList;
    /**
     * Refund rows grouped by member card type.
     */
    private List<RechargePackageDetail> refundRechargeDetailList;

    @Data
    public static class RechargePackageDetail {

        /**
         * 充值包名编码
         */
        private String nameCode;
        /**
         * 充值包名称
         */
        private String name;
        /**
         * 充值包金额
         */
        private BigDecimal totalMoneyBalance;
        /**
         * 交易笔数
         */
        private Integer totalCount;
        /**
         * 赠送金额
         */
        private BigDecimal totalGiveBalance;
        /**
         * 充值包积分
         */
        private BigDecimal totalGetPoint;
    }
}
