/*
 * Holds a list of per-operator statistics rows for printing, with Lombok generating accessors and
 * no-arg constructors.
 */
package com.cylatia.localserver.print.response;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.List;

@Data
@NoArgsConstructor
public class OperatorStatisticPrintResponse {
    private List<OperatorStatisticInfo> dataList;

    @Data
    @NoArgsConstructor
    public static class OperatorStatisticInfo {
        /**
         * Every row field starts non-null, so an unset row prints a blank name, zero count, zero
         * amount and "100%".
         */
        private String operatorName = "";
        private Integer orderCount = 0;
        private BigDecimal actualOrderAmount = BigDecimal.ZERO;
        private String orderAmountPercentage = "100%";
    }
}
