/*
 * Carries member card fee totals for POS printing, with one row per payment method giving its
 * order count and amount received.
 */
package com.cylatia.localserver.print.response;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MemberCardFee4PosPrintResponse {

    private List<MemberCardFeeDetail> memberCardFeeDetailPosVoList;

    @Data
    public static class MemberCardFeeDetail {

        /**
         * 支付方式id
         */
        private String paySubjectCode;
        /**
         * 支付方式
         */
        private String paySubjectName;
        /**
         * 订单笔数
         */
        private Integer orderCount;
        /**
         * 实收
         */
        private BigDecimal actualAmount;
    }
}
