/*
 * Reports the outcome of a limit check, its failure reason and the maximum deductible count.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LimitValidResult {

    private boolean success;

    private String failReason;

    private Integer maxDeductCount;

    private Integer hisUsedCount;

    /**
     * Leaves hisUsedCount null; the Lombok all-args constructor sets all four fields.
     */
    public LimitValidResult(boolean success, String failReason, Integer maxDeductCount) {
        this.success = success;
        this.failReason = failReason;
        this.maxDeductCount = maxDeductCount;
    }
}
