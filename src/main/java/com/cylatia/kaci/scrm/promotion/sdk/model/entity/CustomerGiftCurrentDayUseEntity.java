package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import lombok.Data;

/**
 * @description 顾客礼品当日使用情况
 */
@Data
public class CustomerGiftCurrentDayUseEntity {

    /**
     * 礼物ID
     */
    private Long giftId;

    /**
     * 当日已使用次数
     */
    private Integer useCount;
}
