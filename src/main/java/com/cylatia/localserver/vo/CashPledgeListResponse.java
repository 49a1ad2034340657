/*
 * Returns a list of pledge entries together with a total amount. Lombok @Data generates accessors,
 * equals, hashCode and toString for the outer class. The nested entry type gets only getters and
 * setters.
 */
package com.cylatia.localserver.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CashPledgeListResponse {

    /**
     * The no-arg constructor leaves an immutable empty list here, so callers must replace the list
     * rather than add to it; the all-args constructor overwrites this default and can store null.
     */
    private List<CashPledgeVo> cashPledgeList = Collections.emptyList();

    /**
     * Defaults to zero, so an unfilled response reports 0 instead of null.
     */
    private BigDecimal         totalAmount    = BigDecimal.ZERO;

    /**
     * Has no equals or hashCode, so two outer responses compare their lists by entry identity.
     */
    @Getter
    @Setter
    public static class CashPledgeVo {

        private Long       cashPledgeId;

        private BigDecimal amount;

        private BigDecimal payAmount;

        private String     classes;

        private Integer    status;

        private String     statusStr;

        private Integer    type;

        private Long       workDate;

        private String     useBillNo;

        private BigDecimal usedAmount;

        private BigDecimal refundAmount;

        private BigDecimal carryoverAmount;

        private String     paySubjectGroupName;

        private String     paySubjectGroupCode;

        private String     paySubjectCode;

        private String     paySubjectName;

        private String     name;

        private String     phoneNumber;

        private String     cashierName;

        private String     remark;

        private String     createBy;

        private Long       createTime;
    }
}
