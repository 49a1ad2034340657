package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

/**
 * Boxed Integers, so an unset limit reads as null rather than zero.
 */
@Data
public class EnginesCountLimitBo {
    private Integer limitCount;// 可选择数
    private Integer maxChoose; // 最大可选
}
