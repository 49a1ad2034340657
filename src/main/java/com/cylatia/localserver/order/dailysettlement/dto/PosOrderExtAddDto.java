/*
 * Bundles extra attributes of a POS order, such as area and floor, NFC tag, app and open ids,
 * delivery window, deposit and order-splicing fields; Lombok @Data generates the accessors.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class PosOrderExtAddDto {

    private String appId;

    private String areaId;

    private String floorCode;

    private String nfcTagId;

    private String openId;

    private String deliveryTimeRange;

    /**
     * BigDecimal keeps this amount an exact decimal.
     */
    private BigDecimal depositAmount;

    private String countryCode;

    /**
     * Kept as a String, so callers must parse it to use it as a number.
     */
    private String splicingOrderTotalCount;

    private String splicingMasterOrder;

    private String splicingMasterPlatformOrderNo;

    private String splicingGroupPlatformOrderNos;

    private String zfbAppId;

    private String zfbOpenId;

    private String deliveryFallback;

}
