/*
 * Holds one SKU's sold-out setting: goods, category and SKU identifiers and names, BigDecimal
 * quantities, and Integer fields for sold-out type and several flags; Lombok generates its
 * accessors.
 */
package com.cylatia.localserver.soldout.bo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class SaveSoldOutSettingDetailBo {
    private Long goodsId;
    private String goodsCode;
    private String goodsName;
    private Long goodsCategoryId;
    private String goodsCategoryName;
    private String goodsCategoryCode;
    private String saleUnit;
    private Long skuId;
    private String skuCode;
    private String specs;
    private String skuContent;
    /**
     * BigDecimal keeps fractional quantities exact.
     */
    private BigDecimal usableNum;
    private BigDecimal dailySaleNum;
    private Integer soldOutType;
    private Integer isLimitSale;
    private Integer isForceSoldOut;
    private Integer isShopSyncDelivery;
    private BigDecimal shopSafetyNum;

}
