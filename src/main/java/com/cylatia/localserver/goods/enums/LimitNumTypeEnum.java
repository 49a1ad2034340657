package com.cylatia.localserver.goods.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 可选数量类型 (limit_num_type: 1不限制 2限制X个 3区间)
 */
@AllArgsConstructor
public enum LimitNumTypeEnum {

    /**
     * 2限制X个 3区间
     */
    LIMIT(2),
    INTERVAL(3);

    @Getter
    private final Integer code;
}
