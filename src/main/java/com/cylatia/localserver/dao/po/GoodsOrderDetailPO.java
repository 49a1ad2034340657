/*
 * Mutable holder of paging fields, an organization id, paired Long values, String fields and a
 * flag, with accessors, equals, hashCode and toString generated by Lombok.
 */
package com.cylatia.localserver.dao.po;

import lombok.Data;

@Data
public class GoodsOrderDetailPO {
    /**
     * These two are package-private, unlike the rest, so code in the same package can also read
     * and write them directly.
     */
    Integer startSize;
    Integer pageSize;
    private Long orgId;
    private Long sWorkDate;
    private Long eWorkDate;
    private Long sSaleDate;
    private Long eSaleDate;
    private Long sOpenDate;
    private Long eOpenDate;
    private String classes;
    private String orderStatus;
    private String platformTypes;
    private String orderTypes;
    private String firstCateIds;
    private String secondCateIds;
    private String goodsName;
    private String tableAreas;
    private String tableIds;
    private String orderingStaffIds;
    private Boolean hasTestQuery;
}
