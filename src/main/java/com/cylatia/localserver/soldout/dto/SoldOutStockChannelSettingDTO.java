/*
 * Holds one SKU's usable stock amount and shop-sync-delivery flag, with Lombok accessors and
 * constructors in field order.
 */
package com.cylatia.localserver.soldout.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class SoldOutStockChannelSettingDTO {

    private Long skuId;
    private BigDecimal usableNum;
    private Integer isShopSyncDelivery;
}
