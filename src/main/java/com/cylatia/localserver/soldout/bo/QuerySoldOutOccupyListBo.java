package com.cylatia.localserver.soldout.bo;

import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * 查询砍位占用数据请求bo
 */
@Data
@ToString
public class QuerySoldOutOccupyListBo {
    /**
     * 集团id
     */
    private Long groupId;
    /**
     * 门店id
     */
    private Long orgId;
    /**
     * 规格orgSkuId列表
     */
    private List<Long> skuIds;

    /**
     * 开始时间
     */
    private Long startDate;

    /**
     * 结束时间
     */
    private Long endDate;
}
