/*
 * Carries one sold-out setting for query results: category, goods and SKU identity, sale
 * quantities and flags, safety stock, sync status and channel stock status, with accessors
 * generated by Lombok @Data.
 */
package com.cylatia.localserver.soldout.vo;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.soldout.enums.SoldOutSyncCloudEnum;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class QuerySoldOutSettingVo {

    private Long soldOutSettingId;

    private Long goodsCategoryId;

    private String goodsCategoryName;

    private String goodsCategoryCode;

    private Long goodsId;

    private String goodsName;

    private String goodsCode;

    private String saleUnit;

    private Long skuId;

    private String skuCode;

    private BigDecimal dailySaleNum;

    private Integer soldOutType;

    private BigDecimal usableNum;

    private Integer isLimitSale;

    private Integer isForceSoldOut;

    private Integer isShopSyncDelivery;

    private BigDecimal shopSafetyNum;

    private Integer syncStockCenterStatus;

    /**
     * Initializers run in declaration order, so this sets the status to the NO code first and then
     * derives its description; later status setters leave the description unchanged.
     */
    private String syncStockCenterStatusDesc = SoldOutSyncCloudEnum.getEnumByCode(syncStockCenterStatus = YesNoEnum.NO.getCode());

    private Integer channelStockStatus;

}
