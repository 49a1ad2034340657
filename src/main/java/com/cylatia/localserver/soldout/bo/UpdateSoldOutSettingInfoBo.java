/*
 * Carries the fields for updating one sold-out setting, identified by its auto-increment key and
 * group ID. Lombok generates the accessors, equality and string form, so the class holds no logic
 * of its own.
 */
package com.cylatia.localserver.soldout.bo;

import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

/**
 * Flags are boxed Integers and quantities are BigDecimal, so any field can be left null.
 */
@Data
@ToString
public class UpdateSoldOutSettingInfoBo {

    /**
     *   自增主键
     */
    private Long soldOutSettingId;

    /**
     *   集团ID
     */
    private Long groupId;

    /**
     *   日销售数
     */
    private BigDecimal dailySaleNum;

    /**
     *   操作人
     */
    private String updateBy;

    /**
     *   沽清方式
     */
    private Integer soldOutType;

    /**
     *   可用数量
     */
    private BigDecimal usableNum;

    /**
     *   是否限量售卖
     */
    private Integer isLimitSale;

    /**
     *   是否强制沽清
     */
    private Integer isForceSoldOut;

    /**
     *   是否门店同步
     */
    private Integer isShopSyncDelivery;

    /**
     *   门店安全库存
     */
    private BigDecimal shopSafetyNum;
}
