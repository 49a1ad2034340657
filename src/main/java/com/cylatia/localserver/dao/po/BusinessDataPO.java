/*
 * Holds query filter parameters for business-data lookups as a Serializable bean; Lombok's @Data
 * supplies its accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.dao.po;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BusinessDataPO implements Serializable {

    private static final long serialVersionUID = 2433246729311537019L;

    /** 日期字段 */
    private Long workDate,sWorkDate,eWorkDate,saleDate,sSaleDate,eSaleDate,sOpenDate,eOpenDate;

    /** 商户需要用到的字段 */
    private String classes, orderTypes, tableAreas,accountIds,platformTypes;


    private String dbTableNameSuffix;

    /** 小类id列表 */
    private List<Long> offlineCategoryIds;

    private Boolean hasTestQuery;

    private String timeSlotIds;

    // 补贴明细用
    private Boolean showPlatformCouponsDetail;

    private String orderStatus;


    /** 默认走备份库查询 */
    private Boolean useCommonOrderStatusSql=true,useBakTable=true,showGoodsAlias = false;

    /**
     * Builds a select-list fragment that always yields a goodsAlias column, either read from
     * od.goods_alias or as an empty string literal, so the query keeps the same result shape
     * either way. The Boolean is unboxed here, so setting showGoodsAlias to null makes this method
     * throw a NullPointerException.
     */
    public String getGoodsAliasSql(){
       return  this.getShowGoodsAlias() ? " od.goods_alias as goodsAlias " : " '' as goodsAlias ";
    }
}
