/*
 * Holds the shared report filters (organization, date ranges, several comma-free-typed String
 * filters and paging values) that subclasses extend with their own fields.
 */
package com.cylatia.localserver.dao.po.report;

import lombok.Data;
import lombok.ToString;

/**
 * @className BaseQueryReportPo
 */
@ToString
@Data
public class BaseQueryReportPo {
    private Long orgId;
    /**
     * Lombok names these accessors getSWorkDate and setSWorkDate, so bean-based mappers may expose
     * the property under a name that differs from the field.
     */
    private Long sWorkDate;
    private Long eWorkDate;
    private Long sSaleDate;
    private Long eSaleDate;
    private Long sOpenDate;
    private Long eOpenDate;
    private String orderStatus;
    private String classes;
    private String businessTypes;
    private String tableAreas;
    private String platformTypes;
    private String timeSlotIds; // 时段ID
    /**
     * Being a primitive, it defaults to false, and its getter is isHasTestQuery.
     */
    private boolean hasTestQuery;
    private Integer pageStart;
    private Integer pageSize;
}
