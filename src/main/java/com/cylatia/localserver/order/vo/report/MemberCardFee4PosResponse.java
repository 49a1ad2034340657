/*
 * Data holder for a report reply: a list of rows, each pairing a pay subject code and name with an
 * order count and amount.
 */
package com.cylatia.localserver.order.vo.report;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MemberCardFee4PosResponse {

    private List<MemberCardFeeDetail> memberCardFeeDetailPosVoList;

    @Data
    public static class MemberCardFeeDetail {

        private String paySubjectCode;

        private String paySubjectName;

        private Integer orderCount;

        private BigDecimal actualAmount;

    }
}
