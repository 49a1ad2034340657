/*
 * Holds four lists of rows, each row pairing a pay subject name with a count and a cash amount;
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.print.response;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class CashPledgePrintStatisticsResponse {

    /**
     * None of the four lists is initialised, so each stays null until a setter fills it.
     */
    private List<CashPledgeStatisticsInfo> unuseDataList;

    private List<CashPledgeStatisticsInfo> usedDataList;

    private List<CashPledgeStatisticsInfo> nullifyDataList;

    private List<CashPledgeStatisticsInfo> refundDataList;

    @Data
    public static class CashPledgeStatisticsInfo {
        private String paySubjectName;

        private Integer count;

        private BigDecimal cashAmount;
    }
}
