/*
 * Holds one SKU's sold-out occupancy: its goods and SKU IDs, a BigDecimal occupied quantity and an
 * Integer force-sold-out flag.
 */
package com.cylatia.localserver.soldout.bo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class SoldOutOccupyDetailBo {
    /**
     * 商品ID
     */
    private Long goodsId;
    /**
     * 商品SKUID
     */
    private Long skuId;
    /**
     * 占用售罄数量
     */
    private BigDecimal occupyNum;
    /**
     * 是否强制售罄
     */
    private Integer forceSoldOut;
}
