/*
 * Mutable serializable holder of extra takeout-order attributes such as delivery distance, deposit
 * and shop ids; Lombok supplies its accessors.
 */
package com.cylatia.localserver.takeout.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TakeoutOrderExtDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long areaId;

    private String floorCode;

    private String oriTakeoutInfo;

    private String appId;

    private String openId;

    private BigDecimal deliveryDistance;

    private String nfcTagId;

    private String deliveryTimeRange;

    private Integer isRenewOrder;

    private String greetingInfo;

    private BigDecimal depositAmount;

    private Integer deliveryMode;

    private String platformShopId;

    private String platformShopName;


}
