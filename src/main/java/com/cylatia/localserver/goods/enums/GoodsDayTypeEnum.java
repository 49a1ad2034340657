package com.cylatia.localserver.goods.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 商品售卖日期规则（同步时空值存为 0，即不限）
 */
@AllArgsConstructor
public enum GoodsDayTypeEnum {

    /**
     * 0不限 1每周 2每月
     */
    UNLIMITED(0),
    EVERY_WEEK(1),
    EVERY_MONTH(2);

    @Getter
    private final Integer code;
}
