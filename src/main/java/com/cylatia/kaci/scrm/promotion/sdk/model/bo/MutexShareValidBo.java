package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用于互斥规则验证
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MutexShareValidBo {
    /**
     * id
     */
    private Long promotionId;
    /**
     * promotionCode
     */
    private String promotionCode;
    /**
     * 类型
     */
    private Integer promotionType;
    /**
     * 优惠名称
     */
    private String promotionName;
}
