/*
 * Holds the parameters of one report query: a time range as Long values, a test-query switch,
 * String filters and a flag.
 */
package com.cylatia.localserver.dao.po.report;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class QueryFullRefundOrderPo {

    private Integer flag;

    private Long startDateTime;
    private Long endDateTime;
    private Boolean hasTestQuery;
    private String timeSlotIds;

    private String classes;
    private String orderTypes;
    private String tableAreas;
    private String accountIds;

    private String platformTypes;

    /**
     * Only this constructor defaults flag to 1; the all-args constructor stores flag exactly as
     * passed, so a null there stays null.
     */
    public QueryFullRefundOrderPo(){
        this.flag = 1;
    }
}
